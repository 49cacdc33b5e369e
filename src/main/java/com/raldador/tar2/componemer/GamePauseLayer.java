/*
 * Pause menu layer. Continue removes it and resumes the race; restart and home only send their
 * message and leave the layer in place.
 */
package com.raldador.tar2.componemer;

import a5game.common.XActionEvent;

import com.raldador.race.view.GameView;
import com.raldador.race.view.LayerBase;
import com.raldador.tar2.data.ResDefine;

/** The paused race: continue (message 6), restart (2) or home (8). */
public class GamePauseLayer extends LayerBase {
    private static final int CONTINUE = 0, RESTART = 1, HOME = 2;
    private final GameView view;

    public GamePauseLayer(GameView view) {
        this.view = view;
        dim();
        panel(427, 240, 420, 300, "Paused");
        addButton(ResDefine.GAMEUI.CONTINUE_BTN, 427, 180, CONTINUE);
        addButton(ResDefine.GAMEUI.RESTART_BTN, 427, 260, RESTART);
        addButton(ResDefine.GAMEUI.HOME_BTN, 427, 340, HOME);
    }

    @Override
    public void actionPerformed(XActionEvent e) {
        if (e.getId() == CONTINUE) {
            removeFromParent();
            view.sendMessage(6, 0, 0, null);
        } else {
            // Any id other than CONTINUE or RESTART, HOME included, sends 8.
            view.sendMessage(e.getId() == RESTART ? 2 : 8, 0, 0, null);
        }
    }
}
