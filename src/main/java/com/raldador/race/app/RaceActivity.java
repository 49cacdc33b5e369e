/*
 * Keeps a static reference to the live activity so that other code can reach it. It stacks the 3D
 * view under the UI view and drives both from a main-thread Runnable that reposts itself every
 * FRAME_MILLIS while the activity is resumed. Every touch, key, focus change, sensor reading and
 * lifecycle call is handed to the current GameStateView. Because all of these read current,
 * onCreate must call changeGameState before any of them arrives.
 */
package com.raldador.race.app;

import a5game.common.XMotionEvent;
import a5game.common.XTool;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.raldador.race.data.UserData;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.view.GameGLView;
import com.raldador.race.view.GameStateView;
import com.raldador.race.view.GameView;
import com.raldador.race.view.HomeView;
import com.raldador.race.view.XUIView;

/**
 * The game's start: it holds the 3D view and the UI view, runs the frame loop on the main thread
 * and forwards touches, keys, the tilt sensor and its lifecycle to the current screen. A new
 * player starts in the first race, everyone else at home.
 */
public class RaceActivity extends Activity implements SensorEventListener {
    /**
     * This is only the delay between frames. The step passed to cycle is measured, so a late frame
     * gets a larger t.
     */
    static final long FRAME_MILLIS = 16;
    private static RaceActivity instance = null;

    private GameGLView glView;
    private XUIView uiView;
    private GameStateView current = null;
    private final Handler frames = new Handler(Looper.getMainLooper());
    private long lastFrame;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            // Seconds since the previous frame: a frame 20 ms later gives t = 0.02. onResume
            // resets lastFrame, so time spent paused is not counted as one huge step.
            float t = (now - lastFrame) / 1000f;
            lastFrame = now;
            glView.cycle(t);
            uiView.cycle(t);
            frames.postDelayed(this, FRAME_MILLIS);
        }
    };

    public static RaceActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set first because Utils.getActivity, which UserData and GameSettings rely on,
        // must see this activity before the code below reads them.
        instance = this;
        XTool.setContext(this);
        RaldadorPay.getInstance().init(this);
        glView = new GameGLView(this);
        uiView = new XUIView(this);
        uiView.setOnTouchListener((v, ev) -> {
            // One Android touch can yield several design-space events, and each is sent to the
            // screen that is current at that moment. The listener always consumes the touch.
            for (XMotionEvent e : uiView.toDesign(ev)) {
                current.handleEvent(e);
            }
            return true;
        });
        FrameLayout root = new FrameLayout(this);
        root.addView(glView);
        root.addView(uiView);
        setContentView(root);
        if (!UserData.instance().isGameTeach(8)) {
            UserData.instance().setComeFromFlag(2);
            changeGameState(new GameView());
        } else {
            changeGameState(new HomeView());
        }
        // Only this first screen gets onCreate. Screens switched to later only get start, after
        // the old screen's cleanUp.
        current.onCreate();
    }

    /** Leaves the current screen for the given one. */
    public void changeGameState(GameStateView view) {
        // The old screen is cleaned up before the new one becomes current and is started with both
        // host views.
        if (current != null) {
            current.cleanUp();
        }
        current = view;
        view.start(glView, uiView);
    }

    public GameStateView getGameState() {
        return current;
    }

    public XUIView getUIView() {
        return uiView;
    }

    public GameGLView getGLView() {
        return glView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the screen does not consume the key, the activity's default key handling runs.
        return current.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes are sent to the screen as message 14 on gain and 13 on loss.
        current.sendMessage(hasFocus ? 14 : 13, 0, 0, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        current.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SensorManager sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is listened to only while resumed, because onPause unregisters this
        // listener.
        sm.registerListener(this, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
        lastFrame = SystemClock.uptimeMillis();
        // onPause removes this callback, so matched resume and pause calls leave at most one frame
        // loop running.
        frames.post(frame);
        current.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
        frames.removeCallbacks(frame);
        current.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        current.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        current.onDestroy();
        // The static reference is cleared only if no newer activity has replaced it in the
        // meantime.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        current.onSensorChanged(event);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        current.onAccuracyChanged(sensor, accuracy);
    }
}
