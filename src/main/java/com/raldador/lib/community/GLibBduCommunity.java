package com.raldador.lib.community;

import android.app.Activity;

import com.bridetra.platform.single.DKPlatform;

/** Leaving the game through the Baidu single-player SDK, which asks the user first. */
public class GLibBduCommunity {
    final Activity activity;

    public GLibBduCommunity(Activity activity) {
        this.activity = activity;
    }

    public void exit() {
        activity.runOnUiThread(() -> DKPlatform.getInstance().invokeBDExit(activity, new GLibBduCommunityCallback(this)));
    }
}
