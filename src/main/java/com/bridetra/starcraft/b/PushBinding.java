package com.bridetra.starcraft.b;

import android.content.Context;

import com.raldador.race.service.Utils;

/**
 * The push binding: setUserId and setChannelId set the pair, save() keeps it in the running app's
 * SharedPreferences ("push": userId, channelId).
 */
public class PushBinding {
    private static final PushBinding instance = new PushBinding();
    private String userId, channelId;

    public static PushBinding getInstance() {
        return instance;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void save() {
        Utils.getActivity().getSharedPreferences("push", Context.MODE_PRIVATE).edit()
                .putString("userId", userId).putString("channelId", channelId).apply();
    }
}
