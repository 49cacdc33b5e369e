/*
 * Builds a dimmed panel with the rank, the time, the score and two buttons. A tap on either button
 * is turned into a message to the GameView that owns the race.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.motion.XLabel;

import com.raldador.race.data.GameResult;
import com.raldador.race.view.GameView;
import com.raldador.race.view.LayerBase;
import com.raldador.tar2.data.ResDefine;

import java.util.Locale;

/** The race's result: restart (message 2) or continue to mode select (67108865). */
public class SummaryLayer extends LayerBase {
    /**
     * Button commands; actionPerformed tests only for RESTART and sends the continue message for
     * any other id.
     */
    private static final int RESTART = 0, CONTINUE = 1;
    private final GameView view;

    public SummaryLayer(GameResult result, GameView view) {
        this.view = view;
        dim();
        panel(427, 240, 460, 320, "Rank " + result.rank);
        // time is in milliseconds: 83456 gives 83456/60000 = 1 minute, 83456/1000%60 = 23 seconds
        // and 456 ms, so "Time 1:23.456"; Locale.US keeps the format independent of the device
        // locale.
        XLabel info = new XLabel(String.format(Locale.US, "Time %d:%02d.%03d   Score %d",
                result.time / 60000, result.time / 1000 % 60, result.time % 1000, result.score), 22);
        info.setPos(427, 150);
        addChild(info);
        addButton(ResDefine.GAMEUI.RESTART_BTN, 427, 240, RESTART);
        addButton(ResDefine.GAMEUI.CONTINUE_BTN, 427, 320, CONTINUE);
    }

    @Override
    public void actionPerformed(XActionEvent e) {
        view.sendMessage(e.getId() == RESTART ? 2 : 67108865, 0, 0, null);
    }
}
