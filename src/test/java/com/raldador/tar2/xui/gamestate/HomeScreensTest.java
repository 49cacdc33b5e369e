/*
 * Runs the home, mode-select, combat and gift screens end to end through PlayerTestBase. Each test
 * launches with saved progress flags, advances frames, taps screen coordinates, then checks the
 * game state, the top component and counters in the UserData singleton. Purchases go through the
 * MiCommplatform stub: billing answers unpaid until a test calls setBillingPaid(true).
 */
package com.raldador.tar2.xui.gamestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.raldador.race.app.PlayerTestBase;
import com.raldador.race.data.UserData;
import com.raldador.race.view.GameView;
import com.raldador.race.view.HomeView;
import com.raldador.race.xui.components.GoldTicketTips;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.xui.components.ChargeLayer;
import com.raldador.tar2.xui.components.GiftCar10;
import com.raldador.tar2.xui.components.StoryLayer;
import com.raldador.tools.UIHelper;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Home, mode select, combat and the gift dialogs as a user drives them by touches and frames. */
public class HomeScreensTest extends PlayerTestBase {
    /** A player past the first race starts at home; modeSelectSeen: the first visit is over. */
    private void home(boolean modeSelectSeen) {
        launch("teach8", 1, "teach12", modeSelectSeen ? 1 : 0);
        // The tests expect home to accept taps once these 1100 frames have run.
        frames(1100);
    }

    @Test
    public void goldWithATicketStartsAGoldRaceAndWithoutOneShowsTheWait() {
        home(true);
        // A player starts with the full GOLD_TICKETS count; each gold race started costs one.
        assertEquals(UIHelper.GOLD_TICKETS, UserData.instance().getCountValue(ResDefine.STORE.GOLD_MODE_TICKET));
        // (461, 262) is the gold button: with a ticket, it starts a race and sets the come-from
        // flag to 1.
        tap(461, 262);
        assertTrue(activity.getGameState() instanceof GameView);
        assertEquals(1, UserData.instance().getComeFromFlag());
        assertEquals(UIHelper.GOLD_TICKETS - 1, UserData.instance().getCountValue(ResDefine.STORE.GOLD_MODE_TICKET));

        activity.changeGameState(new HomeView());
        UserData.instance().setCountValue(ResDefine.STORE.GOLD_MODE_TICKET, 0);
        // 3725000 ms is 1 h 2 min 5 s, shown as 01:02:05, or as 01:02:04 if a second passes while
        // the frames run.
        UserData.instance().setTimeCount(1, System.currentTimeMillis() + 3725000);
        frames(1100);
        tap(461, 262);
        assertTrue(top() instanceof GoldTicketTips);
        assertTrue(((XGSModeSelect) ui()).getTime().matches("01:02:0[45]"));
        // Dismissing the tips leaves the player on the home state.
        tap(427, 300);
        assertNull(top());
        assertTrue(activity.getGameState() instanceof HomeView);
    }

    @Test
    public void firstVisitUnlocksGoldThenTeachesIt() {
        home(false);
        XGSModeSelect ms = (XGSModeSelect) ui();
        tap(176, 262);
        // (50, 30) returns to home without finishing the activity.
        tap(50, 30);
        assertTrue(activity.getGameState() instanceof HomeView);
        assertFalse(activity.isFinishing());
        frames(1200);
        assertTrue(top() instanceof StoryLayer);
        // The teach layer appears only after the story layer is tapped away.
        assertEquals(null, ms.teachLayer);
        tap(427, 100);
        assertNotNull(ms.teachLayer);
        // While the teaching runs, the career button does not start a race; the gold button then
        // does, and teach step 12 is recorded.
        tap(176, 262);
        assertTrue(activity.getGameState() instanceof HomeView);
        tap(461, 262);
        assertTrue(activity.getGameState() instanceof GameView);
        assertTrue(UserData.instance().isGameTeach(12));
        assertEquals(1, UserData.instance().getComeFromFlag());
    }

    @Test
    public void backAndCareerFromModeSelect() {
        home(true);
        tap(721, 262);
        // The third button (721, 262) only shows a toast.
        assertEquals("争霸赛即将开启，敬请期待", ShadowToast.getTextOfLatestToast());
        tap(176, 262);
        assertTrue(activity.getGameState() instanceof GameView);
        // A career race sets the come-from flag to 0, while a gold race sets it to 1.
        assertEquals(0, UserData.instance().getComeFromFlag());
        activity.getGameState().sendMessage(67108865, 0, 0, null);
        frames(1100);
        assertTrue(ui() instanceof XGSModeSelect);
        back();
        tap(50, 30);
        assertTrue(activity.getGameState() instanceof HomeView);
        frames(1100);
        // Back on home finishes the activity.
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void combatChargesTheEntryBeforeTheLevelsRace() {
        home(true);
        XGSCombat combat = new XGSCombat(activity.getGameState());
        // Combat is installed directly on the controller, not reached by a tap.
        activity.getUIView().getController().changeGamestate(combat);
        frames(800);
        tap(694, 230);
        frames(900);
        assertTrue(top() instanceof ChargeLayer);
        // The entry at y 230 selects level 1002, and the charge layer stays open on back.
        assertEquals(1002, UserData.instance().getCurrentLevel());
        back();
        assertTrue(top() instanceof ChargeLayer);
        // Unpaid, the charge layer closes without a race; once billing is paid, the entry at y 130
        // starts level 1000.
        tap(427, 220);
        assertNull(top());
        frames(800);
        tap(694, 130);
        frames(900);
        MiCommplatform.setBillingPaid(true);
        tap(427, 220);
        assertTrue(activity.getGameState() instanceof GameView);
        assertEquals(1000, UserData.instance().getCurrentLevel());

        activity.changeGameState(new HomeView());
        activity.getUIView().getController().changeGamestate(new XGSCombat(activity.getGameState()));
        frames(800);
        // Back from combat returns to mode select.
        back();
        assertTrue(ui() instanceof XGSModeSelect);
    }

    @Test
    public void giftStaysOpenUnpaidAndClosesPaidOrClosed() {
        home(true);
        ArrayList<Integer> heard = new ArrayList<>();
        ui().addComponent(new GiftCar10(e -> heard.add(e.getId())));
        frames(400);
        tap(639, 396);
        assertTrue(top() instanceof GiftCar10);
        MiCommplatform.setBillingPaid(true);
        // The same tap closes the gift only once billing answers paid, reporting 7 and then -1.
        tap(639, 396);
        frames(300);
        assertNull(top());
        assertEquals("[7, -1]", heard.toString());

        ui().addComponent(new GiftCar10(e -> heard.add(e.getId())));
        frames(400);
        // (669, 92) is the gift's close button; closing it reports only -1.
        tap(427 + 218 + 24, 240 - 172 + 24);
        frames(300);
        assertNull(top());
        assertEquals("[7, -1, -1]", heard.toString());
    }

    @Test
    public void ticketsRefreshOnlyOnceTheirTimeHasPassed() {
        home(true);
        UserData ud = UserData.instance();
        long next = ud.getTimeCount(1);
        // On reaching home, the next refresh is scheduled about one GOLD_TICKET_PERIOD ahead,
        // within a minute.
        assertTrue(next > System.currentTimeMillis() + UIHelper.GOLD_TICKET_PERIOD - 60000);
        ud.setCountValue(ResDefine.STORE.GOLD_MODE_TICKET, 1);
        // The refresh is not due yet, so the count stays at 1.
        UIHelper.freshGoldModeTicket();
        assertEquals(1, ud.getCountValue(ResDefine.STORE.GOLD_MODE_TICKET));
        ud.setTimeCount(1, System.currentTimeMillis() - 1);
        UIHelper.freshGoldModeTicket();
        // Once the time has passed, the count is reset to full and the next refresh is scheduled
        // later again.
        assertEquals(UIHelper.GOLD_TICKETS, ud.getCountValue(ResDefine.STORE.GOLD_MODE_TICKET));
        assertTrue(ud.getTimeCount(1) > next - 60000);
    }
}
