/*
 * Sounds load lazily: each asset path is loaded into the pool once, and its id is cached for every
 * later play. Only one engine stream is tracked, so starting the engine again stops the previous
 * loop first.
 */
package com.raldador.race.service;

import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

/** The game's sounds from the assets through a SoundPool, and the race's looping engine sound. */
public class SoundManager {
    public static final String ENGINE = "tar2_sound/engine.ogg";
    private static final SoundManager instance = new SoundManager();

    /**
     * At most four streams play at the same time.
     */
    private final SoundPool pool = new SoundPool.Builder().setMaxStreams(4)
            .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()).build();
    private final HashMap<String, Integer> sounds = new HashMap<>();
    private int engineStream = 0;

    public static SoundManager instance() {
        return instance;
    }

    private int load(String path) {
        Integer id = sounds.get(path);
        if (id == null) {
            try (AssetFileDescriptor fd = Utils.getActivity().getAssets().openFd(path)) {
                id = pool.load(fd, 1);
            } catch (IOException e) {
                Log.e("SoundManager", "no sound " + path, e);
                // A failed load caches id 0, so that path is not tried again.
                id = 0;
            }
            sounds.put(path, id);
        }
        return id;
    }

    public int playSound(String path) {
        // Plays at full volume on both sides, with priority 1, no looping and normal rate. The
        // stream id from the pool is returned.
        return pool.play(load(path), 1, 1, 1, 0, 1);
    }

    public void startEngine() {
        stopEngine();
        // Loop -1 repeats the sound until stopEngine stops this stream.
        engineStream = pool.play(load(ENGINE), 1, 1, 1, -1, 1);
    }

    public void stopEngine() {
        if (engineStream != 0) {
            pool.stop(engineStream);
            engineStream = 0;
        }
    }
}
