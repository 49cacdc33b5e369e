package com.raldador.tools;

/** The design screen, 854x480, that every screen is laid out on; views scale it to their pixels. */
public class ScreenManager {
    private static final ScreenManager instance = new ScreenManager();

    public static ScreenManager sharedScreenManager() {
        return instance;
    }

    public float getWidth() {
        return 854;
    }

    public float getHeight() {
        return 480;
    }

    public float getCenterX() {
        return getWidth() / 2;
    }

    public float getCenterY() {
        return getHeight() / 2;
    }

    public float getRight() {
        return getWidth();
    }
}
