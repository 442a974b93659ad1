/*
 * Checks MessageUtils.checkMobilePwd. It returns an empty string for an accepted password;
 * otherwise it returns the localized message for the rule broken. The cases shown are a five-digit
 * input, six equal digits, and six consecutive digits both ascending and descending.
 */
package com.zentero.qcoinpay.utils;

import static com.zentero.qcoinpay.common.PayMessages.getString;
import static org.junit.Assert.assertEquals;

import com.zentero.qcoinpay.common.PayMessages.MessageKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageUtilsTest {
    @Test
    public void checkMobilePwdRules() {
        assertEquals("", MessageUtils.checkMobilePwd("135790"));
        assertEquals(getString(MessageKey.mp_check_fail), MessageUtils.checkMobilePwd("13579"));
        assertEquals(getString(MessageKey.mp_same_digits), MessageUtils.checkMobilePwd("888888"));
        assertEquals(getString(MessageKey.mp_run_digits), MessageUtils.checkMobilePwd("345678"));
        assertEquals(getString(MessageKey.mp_run_digits), MessageUtils.checkMobilePwd("987654"));
    }
}
