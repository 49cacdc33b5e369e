/*
 * Holds a single shared sign-in callback. setLoginUIDCallback replaces whatever was stored before,
 * and getLoginUIDCallback returns the stored callback, or null until one has been set.
 */
package com.raldador.lib.logincall;

/** Holds the sign-in callback that the lib's caller registers. */
public class GLibLoginUIDCallbackObject {
    private static final GLibLoginUIDCallbackObject instance = new GLibLoginUIDCallbackObject();
    private GLibLoginUIDCallback callback;

    public static GLibLoginUIDCallbackObject getInstance() {
        return instance;
    }

    public void setLoginUIDCallback(GLibLoginUIDCallback callback) {
        this.callback = callback;
    }

    public GLibLoginUIDCallback getLoginUIDCallback() {
        return callback;
    }
}
