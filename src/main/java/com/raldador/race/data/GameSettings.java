/*
 * Reads every setting directly from the "settings" preferences on each call. The singleton is
 * rebuilt whenever the running app's context differs from the one it was made with, so a running
 * activity is required.
 */
package com.raldador.race.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.raldador.race.service.Utils;

/** The player's settings, kept in SharedPreferences: control mode 1 touch, 2 tilt. */
public class GameSettings {
    private static GameSettings instance = null;
    private final Context app;
    private final SharedPreferences prefs;

    private GameSettings(Context app) {
        this.app = app;
        prefs = app.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** The settings of the running app. */
    public static GameSettings instance() {
        Context app = Utils.getActivity().getApplicationContext();
        if (instance == null || instance.app != app) {
            instance = new GameSettings(app);
        }
        return instance;
    }

    public int getControlMode() {
        // Touch control, mode 1, is returned until setControlMode stores a different mode.
        return prefs.getInt("control_mode", 1);
    }

    public void setControlMode(int mode) {
        prefs.edit().putInt("control_mode", mode).apply();
    }
}
