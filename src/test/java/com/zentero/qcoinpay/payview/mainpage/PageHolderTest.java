/*
 * Checks PageHolder.isBalanceEnough on an order whose balance and amount are decimal strings. An
 * amount below or equal to the balance passes, and one cent above it fails. The holder is built
 * with an empty PayParams, and its order field is replaced directly.
 */
package com.zentero.qcoinpay.payview.mainpage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zentero.qcoinpay.json.models.PayOrder;
import com.zentero.qcoinpay.params.PayParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageHolderTest {
    @Test
    public void balanceIsEnoughUpToTheAmount() {
        PageHolder holder = new PageHolder(Robolectric.buildActivity(Activity.class).setup().get(),
                new PayParams());
        holder.order = new PayOrder();
        holder.order.balance = "10.00";
        holder.order.amount = "9.99";
        assertTrue(holder.isBalanceEnough());
        // The equal case is written with a different number of decimals from the balance, "10"
        // against "10.00".
        holder.order.amount = "10";
        assertTrue(holder.isBalanceEnough());
        holder.order.amount = "10.01";
        assertFalse(holder.isBalanceEnough());
    }
}
