package com.raldador.race.view;

import a5game.common.XMotionEvent;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.UserData;
import com.raldador.tar2.xui.gamestate.XGSModeSelect;

/**
 * A screen of the game: it sets up the 3D view and the UI state it shows, and takes the
 * activity's touches, keys, sensor and lifecycle. Messages sent to it arrive on the main thread;
 * the navigation ids are handled here for every screen, the rest reach handleMessage.
 */
public abstract class GameStateView implements Handler.Callback, SensorEventListener {
    protected GameGLView glView = null;
    protected XUIView uiView = null;
    protected boolean is_complete_loaded = false;
    private final Handler handler = new Handler(Looper.getMainLooper(), this::dispatch);

    /** Shows this screen in the activity's views. */
    public void start(GameGLView glView, XUIView uiView) {
        this.glView = glView;
        this.uiView = uiView;
        init();
        setupScreen();
    }

    public void sendMessage(int what, int arg1, int arg2, Object obj) {
        handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
    }

    private boolean dispatch(Message msg) {
        switch (msg.what) {
            case 16777218: // back: leaves the game from home, goes home from elsewhere
                if (this instanceof HomeView) {
                    RaceActivity.getInstance().finish();
                } else {
                    RaceActivity.getInstance().changeGameState(new HomeView());
                }
                return true;
            case 16777219: // career race
                UserData.instance().setComeFromFlag(0);
                RaceActivity.getInstance().changeGameState(new GameView());
                return true;
            case 16777224: // back from combat to mode select
                uiView.getController().changeGamestate(new XGSModeSelect(this));
                return true;
            default:
                return handleMessage(msg);
        }
    }

    public boolean handleMessage(Message msg) {
        return false;
    }

    /** Drops the messages still on their way to this screen. */
    public void cleanUp() {
        handler.removeCallbacksAndMessages(null);
    }

    protected abstract void init();

    protected abstract void setupScreen();

    public boolean handleEvent(XMotionEvent event) {
        return uiView.getController().handleEvent(event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            uiView.getController().onBackPressed();
            return true;
        }
        return false;
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onSensorChanged(SensorEvent event) {
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void onXUIButtonEvent(int id) {
    }

    public void onXUIInitialized() {
    }

    public void onXUISubStateChanged(int subStateId) {
    }
}
