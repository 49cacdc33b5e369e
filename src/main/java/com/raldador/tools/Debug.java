/*
 * Forwards debug messages to Android's Log.d under the given tag.
 */
package com.raldador.tools;

import android.util.Log;

public class Debug {
    public static void logd(String tag, String msg) {
        Log.d(tag, msg);
    }
}
