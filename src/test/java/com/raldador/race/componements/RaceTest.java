/*
 * Plays the game through PlayerTestBase. start writes user data and, for a returning player, taps
 * into a career race. race() reaches the JPCTGameView3D to read its racing and pause state and
 * fields such as player, lane, steer, gas and shield. tapThroughTutorials clears story and
 * teaching layers by tapping them. Fixed tap points address buttons on the 854x480 layout.
 */
package com.raldador.race.componements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.raldador.race.app.PlayerTestBase;
import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.GameSettings;
import com.raldador.race.data.UserData;
import com.raldador.race.view.GameStateView;
import com.raldador.race.view.GameView;
import com.raldador.race.view.HomeView;
import com.raldador.tar2.componemer.GameBuyItemLayer;
import com.raldador.tar2.componemer.GamePauseLayer;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.gameteach.GameTeachBase;
import com.raldador.tar2.gameteach.GameTeachMissile;
import com.raldador.tar2.xui.components.BeyondLayer;
import com.raldador.tar2.xui.components.StoryLayer;
import com.raldador.tar2.xui.components.SummaryLayer;
import com.raldador.tar2.xui.gamestate.XGSFirstDriver;
import com.raldador.tar2.xui.gamestate.XGSModeSelect;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;

/** The start and the race, through RaceActivity and GameView as the program joins them. */
public class RaceTest extends PlayerTestBase {
    /**
     * Starts the game. A returning player (level >= 0), who has finished the first race and seen
     * mode select, starts at home and taps the career button.
     */
    private void start(int level, int score) {
        if (level >= 0) {
            // The score key is built from the level, so start(3, 1) stores score3 = 1.
            launch("teach8", 1, "teach12", 1, "level", level, "score" + level, score);
            // 1.1 s lets the start-up reach HomeView.
            frames(1100);
            assertTrue(activity.getGameState() instanceof HomeView);
            tap(176, 262);
        } else {
            // With no saved data, the player goes straight into the first race.
            launch();
        }
        frames(100);
    }

    private JPCTGameView3D race() {
        // The cast holds only while a race is loaded; after the first race the 3D view becomes
        // JPCTEmptyView3D.
        return (JPCTGameView3D) activity.getGLView().getView3D();
    }

    /** Taps through tutorial layers until the race goes on again. */
    private void tapThroughTutorials(long millis) {
        // Checks every 100 ms and taps only when a story or teaching layer is on top; other
        // screens are left alone.
        for (long t = 0; t < millis; t += 100) {
            if (top() instanceof StoryLayer || top() instanceof GameTeachBase) {
                tap(427, 100);
            }
            frames(100);
        }
    }

    @Test
    public void careerRaceLoadsThenWaitsForItsStory() {
        start(0, 0);
        assertTrue(activity.getGameState() instanceof GameView);
        assertTrue(top() instanceof StoryLayer);
        assertFalse(race().isStatusRacing());
        // A tap ends the story; half a second later the race runs and player has moved forward.
        tap(427, 100);
        frames(500);
        assertTrue(race().isStatusRacing());
        assertTrue(race().player > 0);
    }

    @Test
    public void backPausesOnceAndContinueResumes() {
        start(2, 1);
        assertTrue(race().isStatusRacing());
        // Two backs still leave exactly one pause layer, and pausing and resuming the activity
        // keeps the race paused.
        back();
        back();
        controller.pause().resume();
        frames(50);
        assertTrue(race().isPaused());
        assertEquals(1, ui().getComponents().stream().filter(c -> c instanceof GamePauseLayer).count());
        float at = race().player;
        frames(500);
        // player must not move at all while paused, hence the zero tolerance.
        assertEquals(at, race().player, 0);
        // (427,180) is the pause layer's continue button.
        tap(427, 180);
        frames(500);
        assertFalse(race().isPaused());
        assertTrue(race().player > at);
    }

    @Test
    public void controlModeTogglesAndSteersByTouchOrTilt() {
        start(2, 1);
        // (60,35) toggles the control mode, in GameSettings and in the race alike: 2, then back to
        // 1.
        tap(60, 35);
        assertEquals(2, GameSettings.instance().getControlMode());
        assertEquals(2, race().controlMode);
        tap(60, 35);
        assertEquals(1, race().controlMode);
        // In mode 1, holding the right side steers: after 300 ms lane is above 0.3, and releasing
        // sets steer back to 0 at once.
        touch(MotionEvent.ACTION_DOWN, 800, 400);
        frames(300);
        assertTrue(race().lane > 0.3f);
        touch(MotionEvent.ACTION_UP, 800, 400);
        assertEquals(0, race().steer, 0);
    }

    @Test
    public void itemsAreUsedOrBoughtFromTheHud() {
        start(2, 1);
        // One unit of item 1 lets the HUD button at (427,430) use it, leaving 0 and adding gas.
        UserData.instance().addItem(1, 1);
        tap(427, 430);
        assertEquals(0, UserData.instance().getItem(1));
        assertTrue(race().gas > 0);

        // The button at (522,430) opens GameBuyItemLayer and pauses the race.
        tap(522, 430);
        assertTrue(top() instanceof GameBuyItemLayer);
        assertTrue(race().isPaused());
        // With billing unpaid, confirming at (427,220) closes the layer and resumes without a
        // shield.
        tap(427, 220);
        assertFalse(top() instanceof GameBuyItemLayer);
        assertFalse(race().isPaused());
        assertFalse(race().shield);

        // With billing paid, the same purchase gives the shield, and item 2 is used at once,
        // leaving 0.
        MiCommplatform.setBillingPaid(true);
        tap(522, 430);
        tap(427, 220);
        assertFalse(race().isPaused());
        assertTrue(race().shield);
        assertEquals(0, UserData.instance().getItem(2));
    }

    @Test
    public void firstPlayerRacesWithTutorialsThenPicksADriverAndGoesHome() {
        start(-1, 0);
        // A new player races at once, with the come-from flag at 2.
        assertEquals(2, UserData.instance().getComeFromFlag());
        assertTrue(race().isStatusRacing());
        frames(400);
        assertTrue(top() instanceof StoryLayer);
        // Two taps clear what is shown at 0.4 s, leaving no component.
        tap(427, 100);
        tap(427, 100);
        assertEquals(null, top());
        frames(2500);
        assertTrue(top() instanceof StoryLayer);
        tap(427, 100);
        // Ending the second story brings GameTeachMissile; item 0 stays 0 until it is tapped, then
        // becomes 1.
        assertTrue(top() instanceof GameTeachMissile);
        assertEquals(0, UserData.instance().getItem(0));
        tap(427, 100);
        assertEquals(1, UserData.instance().getItem(0));
        // Up to 20 s of racing, with taps on tutorials, until the race ends, the driver pick shows
        // and the 3D view is emptied.
        tapThroughTutorials(20000);
        assertTrue(top() instanceof XGSFirstDriver);
        assertTrue(activity.getGLView().getView3D() instanceof JPCTEmptyView3D);
        // (427,150) is XGSFirstDriver's OK button; no carousel touch is made, yet role 2 is
        // stored, so the box has already reported id 2.
        tap(427, 150);
        assertTrue(activity.getGameState() instanceof HomeView);
        assertTrue(ui() instanceof XGSModeSelect);
        UserData ud = UserData.instance();
        // The first race leaves tutorial 8 marked and the come-from flag back at 0.
        assertTrue(ud.isGameTeach(8));
        assertEquals(0, ud.getComeFromFlag());
        assertEquals(2, ud.getCountValue(ResDefine.STORE.ROLE));
    }

    @Test
    public void finishShowsBeyondThenSummaryAndRestartRacesAgain() {
        start(3, 1);
        // 13 s is enough for level 3 to finish; its stored score goes from 1 to 2.
        frames(13000);
        assertTrue(top() instanceof BeyondLayer);
        assertEquals(2, UserData.instance().getLevelScore(3));
        tap(427, 100);
        assertTrue(top() instanceof SummaryLayer);
        GameStateView first = activity.getGameState();
        // (427,240) is SummaryLayer's restart button; message 2 builds a new game state.
        tap(427, 240);
        assertNotSame(first, activity.getGameState());
        frames(13000);
        assertTrue(top() instanceof SummaryLayer);
        // (427,320) is the continue button, which leads to mode select.
        tap(427, 320);
        assertSame(XGSModeSelect.class, ui().getClass());
    }

    @Test
    public void pauseLayerGoesHomeAndRestarts() {
        start(2, 1);
        back();
        // On the pause layer, (427,260) restarts into a new GameView and (427,340) goes home.
        tap(427, 260);
        GameStateView second = activity.getGameState();
        assertTrue(second instanceof GameView);
        frames(200);
        assertTrue(race().isStatusRacing());
        back();
        tap(427, 340);
        assertTrue(activity.getGameState() instanceof HomeView);
    }

    @Test
    public void focusFreezesTheUiOnlyWhileRacing() {
        start(2, 1);
        // Losing focus pauses the UI controller while racing; once back has opened the pause
        // layer, losing focus leaves the controller running.
        activity.onWindowFocusChanged(false);
        frames(50);
        assertTrue(activity.getUIView().getController().isPaused());
        activity.onWindowFocusChanged(true);
        frames(50);
        assertFalse(activity.getUIView().getController().isPaused());
        back();
        activity.onWindowFocusChanged(false);
        frames(50);
        assertFalse(activity.getUIView().getController().isPaused());
    }

    @Test
    public void levelsOfType5HaveNoStory() {
        // Level 1002 races at once with nothing on top.
        start(1002, 0);
        assertTrue(race().isStatusRacing());
        assertEquals(null, top());
    }
}
