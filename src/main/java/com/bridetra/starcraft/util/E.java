package com.bridetra.starcraft.util;

import android.util.Log;

/** A logger under one tag: a(tag) gives it, c(text) logs. */
public class E {
    private final String tag;

    private E(String tag) {
        this.tag = tag;
    }

    public static E a(String tag) {
        return new E(tag);
    }

    public void c(String text) {
        Log.i(tag, text);
    }
}
