package com.bridetra.starcraft.util;

import android.util.Log;

/** A logger under one tag: getLogger(tag) gives it, info(text) logs. */
public class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }

    public void info(String text) {
        Log.i(tag, text);
    }
}
