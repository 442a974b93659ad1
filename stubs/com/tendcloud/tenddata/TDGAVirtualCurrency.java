// Stand-in for an analytics SDK's currency events, which can't be had here: each call logs its event.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAVirtualCurrency {
    public static void onChargeRequest(String orderId, String iapId, double amount, String currency,
            double virtualAmount, String paymentType) {
        Log.i(TalkingDataGA.TAG, "onChargeRequest " + orderId + " " + iapId + " " + amount + " " + currency
                + " " + virtualAmount + " " + paymentType);
    }

    public static void onChargeSuccess(String orderId) {
        Log.i(TalkingDataGA.TAG, "onChargeSuccess " + orderId);
    }

    public static void onReward(double virtualAmount, String reason) {
        Log.i(TalkingDataGA.TAG, "onReward " + virtualAmount + " " + reason);
    }
}
