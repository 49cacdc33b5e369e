package com.raldador.tools;

import com.raldador.race.data.UserData;
import com.raldador.tar2.data.ResDefine;

public class UIHelper {
    /** Gold-mode tickets a refresh gives, and the time from one refresh to the next. */
    public static final int GOLD_TICKETS = 3;
    public static final long GOLD_TICKET_PERIOD = 4 * 3600 * 1000L;

    /**
     * When time count 1 has passed, refills the gold-mode tickets and sets the next refresh time.
     */
    public static void freshGoldModeTicket() {
        UserData ud = UserData.instance();
        long now = System.currentTimeMillis();
        if (ud.getTimeCount(1) <= now) {
            ud.setCountValue(ResDefine.STORE.GOLD_MODE_TICKET, GOLD_TICKETS);
            ud.setTimeCount(1, now + GOLD_TICKET_PERIOD);
            ud.save();
        }
    }
}
