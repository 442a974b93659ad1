package com.zentero.qcoinpay.json.models;

/**
 * An order as the pay server sends it; amounts are decimal strings.
 */
public class PayOrder {
    public String amount;
    public String balance;
}
