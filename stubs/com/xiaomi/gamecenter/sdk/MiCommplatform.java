/*
 * Stand-in for the Xiaomi game centre SDK's platform entry (sign-in and offline billing), which
 * can't be had here. Sign-in accepts after a short round trip and reports a logged-in account,
 * unless a test's own call to setSignInAnswer gives another code (-12 cancelled, -102 failed); a
 * second sign-in while one is under way answers -18006 (in progress). Billing answers unpaid with
 * -18004 (cancelled) unless a test's own call to setBillingPaid(true) makes it answer 0 (paid).
 * Answers come on the main thread.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOffline;

import java.util.Random;

public class MiCommplatform {
    static final long SIGN_IN_MILLIS = 300;
    private static MiCommplatform instance;
    private static boolean billingPaid = false;
    private static int signInAnswer = 0;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final long uid = 1 + new Random().nextInt(Integer.MAX_VALUE);
    private boolean signingIn = false;

    public static void Init(Context context, MiAppInfo appInfo) {
        instance = new MiCommplatform();
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    /** For tests only: whether billing answers paid. */
    public static void setBillingPaid(boolean paid) {
        billingPaid = paid;
    }

    /** For tests only: the code sign-in answers, 0 (signed in) by default. */
    public static void setSignInAnswer(int code) {
        signInAnswer = code;
    }

    public static boolean isBillingPaid() {
        return billingPaid;
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        if (signingIn) {
            main.post(() -> listener.finishLoginProcess(-18006, null));
            return;
        }
        signingIn = true;
        main.postDelayed(() -> {
            signingIn = false;
            listener.finishLoginProcess(signInAnswer,
                    signInAnswer == 0 ? new MiAccountInfo(uid) : null);
        }, SIGN_IN_MILLIS);
    }

    public void miUniPayOffline(Activity activity, MiBuyInfoOffline info, final OnPayProcessListener listener) {
        final int code = billingPaid && info.getCount() > 0 ? 0 : -18004;
        main.post(() -> listener.finishPayProcess(code));
    }
}
