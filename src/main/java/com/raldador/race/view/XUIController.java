/*
 * Keeps the one UI state a screen shows and relays frames, touches and the back key to it; all
 * three are dropped while paused or before a state is set, but drawing goes on, so a paused UI
 * stays visible.
 */
package com.raldador.race.view;

import a5game.common.XMotionEvent;

import android.graphics.Canvas;

import com.raldador.race.xui.gamestate.XGSGameStateBase;

/** Runs the UI state that shows: its frames, touches and back key; a paused UI stands still. */
public class XUIController {
    private XGSGameStateBase state = null;
    private boolean paused = false;

    /**
     * The state's init runs before it becomes current, so it is built before its first cycle,
     * touch or draw; the previous state is just replaced.
     */
    public void setGameState(XGSGameStateBase s) {
        s.init();
        state = s;
    }

    public void changeGamestate(XGSGameStateBase s) {
        setGameState(s);
    }

    public XGSGameStateBase getGameState() {
        return state;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    void cycle(float t) {
        if (!paused && state != null) {
            state.cycle(t);
        }
    }

    boolean handleEvent(XMotionEvent e) {
        return !paused && state != null && state.handleEvent(e);
    }

    void onBackPressed() {
        if (!paused && state != null) {
            state.onBackPressed();
        }
    }

    void draw(Canvas canvas) {
        if (state != null) {
            state.draw(canvas, 1);
        }
    }
}
