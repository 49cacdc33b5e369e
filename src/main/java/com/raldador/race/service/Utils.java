package com.raldador.race.service;

import android.app.Activity;

import com.raldador.race.app.RaceActivity;

public class Utils {
    /** The running game activity, or null when there is none. */
    public static Activity getActivity() {
        return RaceActivity.getInstance();
    }
}
