/* Stand-in for QuickSDK's billing service: answers unpaid unless a test sets paid. */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    private static final Payment instance = new Payment();
    public boolean paid;
    public OrderInfo order;

    public static Payment getInstance() { return instance; }

    /**
     * Answers at once from paid; QuickSDK's Payment shows the channel's payment flow first.
     */
    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        this.order = order;
        String cpOrderID = (String) order.get("CpOrderID");
        String extras = (String) order.get("ExtrasParams");
        if (paid) {
            QuickSDK.getInstance().payNotifier.onSuccess("sdk-" + cpOrderID, cpOrderID, extras);
        } else {
            QuickSDK.getInstance().payNotifier.onFailed(cpOrderID, "unpaid", extras);
        }
    }
}
