package com.zentero.qcoinpay.params;

/**
 * The parameters a pay page is opened with.
 */
public class PayParams {
}
