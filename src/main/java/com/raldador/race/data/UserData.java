package com.raldador.race.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.raldador.race.service.Utils;

import java.util.HashMap;

/**
 * The player's progress: items, level scores, game-teach flags, the current level, where the race
 * was started from (come-from flag: 0 career, 1 gold mode, 2 the first race), count values and
 * time counts. Values change in memory and are kept in SharedPreferences by save().
 */
public class UserData {
    private static UserData instance = null;
    private final Context app;
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor edits;
    private final HashMap<String, Long> values = new HashMap<>();

    private UserData(Context app) {
        this.app = app;
        prefs = app.getSharedPreferences("userdata", Context.MODE_PRIVATE);
        edits = prefs.edit();
    }

    /** The data of the running app, read from its preferences the first time. */
    public static UserData instance() {
        Context app = Utils.getActivity().getApplicationContext();
        if (instance == null || instance.app != app) {
            instance = new UserData(app);
        }
        return instance;
    }

    private long get(String key) {
        Long v = values.get(key);
        return v != null ? v : prefs.getLong(key, 0);
    }

    private void set(String key, long v) {
        values.put(key, v);
        edits.putLong(key, v);
    }

    public void save() {
        edits.apply();
    }

    public int getItem(int item) {
        return (int) get("item" + item);
    }

    public void addItem(int item, int count) {
        set("item" + item, getItem(item) + count);
    }

    public int getLevelScore(int level) {
        return (int) get("score" + level);
    }

    public void setLevelScore(int level, int score) {
        set("score" + level, score);
    }

    public boolean isGameTeach(int step) {
        return get("teach" + step) != 0;
    }

    public void setGameTeach(int step) {
        set("teach" + step, 1);
    }

    public int getCurrentLevel() {
        return (int) get("level");
    }

    public void setCurrentLevel(int level) {
        set("level", level);
    }

    public int getComeFromFlag() {
        return (int) get("come_from");
    }

    public void setComeFromFlag(int flag) {
        set("come_from", flag);
    }

    public int getCountValue(String key) {
        return (int) get("count_" + key);
    }

    public void setCountValue(String key, int value) {
        set("count_" + key, value);
    }

    public long getTimeCount(int index) {
        return get("time" + index);
    }

    public void setTimeCount(int index, long time) {
        set("time" + index, time);
    }
}
