/*
 * Stand-in for the Xiaomi SDK's WeChat pay, which can't be had here. Like the platform's billing
 * (MiCommplatform), it answers unpaid (onError) unless a test's own call made billing paid; the
 * answer comes on the main thread.
 */
package com.xiaomi.gamecenter.wxwap;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.wxwap.model.WxPurchase;

public class HyWxWapPay {
    private final Handler main = new Handler(Looper.getMainLooper());

    public HyWxWapPay(Activity activity, String appId, String appKey) {
    }

    public void pay(final WxPurchase purchase, final PayResultCallback callback) {
        final boolean paid = MiCommplatform.isBillingPaid();
        main.post(() -> {
            if (paid) {
                callback.onSuccess(purchase.getCpOrderId());
            } else {
                callback.onError(-1, "not paid");
            }
        });
    }
}
