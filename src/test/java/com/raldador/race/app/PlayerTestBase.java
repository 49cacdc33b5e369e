/*
 * Gives race tests a RaceActivity on an 854x480 landscape mdpi screen, where one dp is one pixel,
 * so touch points match the 854x480 design layout. launch writes long values into the userdata
 * preferences and only then builds the activity. frames, touch, tap and back advance the main
 * looper and feed input to the UI view. ui and top expose the UI view's current game state and its
 * topmost component. resetBilling clears the paid flag after each test.
 */
package com.raldador.race.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.raldador.race.view.ComponentBase;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/** Drives the game as a player would: RaceActivity, touches on its UI view, keys and frames. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public abstract class PlayerTestBase {
    protected ActivityController<RaceActivity> controller;
    protected RaceActivity activity;

    @After
    public void resetBilling() {
        MiCommplatform.setBillingPaid(false);
    }

    /** Keeps the given user data (key, value pairs) and starts the game. */
    protected void launch(Object... data) {
        // Each value is stored as a long, whatever Number type is passed, e.g. ("level", 3)
        // becomes 3L.
        SharedPreferences.Editor e = RuntimeEnvironment.getApplication()
                .getSharedPreferences("userdata", Context.MODE_PRIVATE).edit();
        // Keys and values alternate; an odd count makes data[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < data.length; i += 2) {
            e.putLong((String) data[i], ((Number) data[i + 1]).longValue());
        }
        // commit writes synchronously, so the values are stored before the activity is built.
        e.commit();
        controller = Robolectric.buildActivity(RaceActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Moves the main looper's clock ahead by millis and runs every message due in that time.
     */
    protected void frames(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected void touch(int action, float x, float y) {
        // Down time and event time are both now: a single pointer at (x, y) with no meta state.
        long t = SystemClock.uptimeMillis();
        activity.getUIView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    protected void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        // Each tap lets 50 ms pass, so the UI reacts before the next step.
        frames(50);
    }

    protected void back() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frames(50);
    }

    protected XGSGameStateBase ui() {
        return activity.getUIView().getController().getGameState();
    }

    protected ComponentBase top() {
        List<ComponentBase> c = ui().getComponents();
        // The last component in the list is taken as the one on top; null when none is shown.
        return c.isEmpty() ? null : c.get(c.size() - 1);
    }
}
