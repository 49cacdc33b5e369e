package com.raldador.lib.community;

import android.app.Activity;

import cn.egame.terminal.paysdk.EgamePay;

/** Leaving the game through the telecom pay SDK, which asks the user first. */
public class GLibCtCommunity {
    final Activity activity;

    public GLibCtCommunity(Activity activity) {
        this.activity = activity;
    }

    public void exit() {
        activity.runOnUiThread(() -> EgamePay.exit(activity, new GLibCtExitListener(this)));
    }
}
