package com.bridetra.starcraft.b;

import android.content.Context;

import com.raldador.race.service.Utils;

/**
 * The push binding: b(userId) and c(channelId) set the pair, c() keeps it in the running app's
 * SharedPreferences ("push": userId, channelId).
 */
public class c {
    private static final c instance = new c();
    private String userId, channelId;

    public static c a() {
        return instance;
    }

    public void b(String userId) {
        this.userId = userId;
    }

    public void c(String channelId) {
        this.channelId = channelId;
    }

    public void c() {
        Utils.getActivity().getSharedPreferences("push", Context.MODE_PRIVATE).edit()
                .putString("userId", userId).putString("channelId", channelId).apply();
    }
}
