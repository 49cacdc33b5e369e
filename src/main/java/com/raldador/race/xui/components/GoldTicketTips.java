/*
 * A dimmed modal layer for having no gold-mode ticket. Its countdown label is read again from the
 * mode-select state on every frame, and its single button removes it.
 */
package com.raldador.race.xui.components;

import a5game.common.XActionEvent;
import a5game.motion.XLabel;

import com.raldador.race.view.LayerBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.xui.gamestate.XGSModeSelect;

/** No gold-mode ticket: the time to the next refresh, and a close. */
public class GoldTicketTips extends LayerBase {
    private final XGSModeSelect state;
    private final XLabel time;

    public GoldTicketTips(XGSModeSelect state) {
        this.state = state;
        dim();
        panel(427, 240, 460, 240, "No gold-mode ticket left");
        time = new XLabel("Next tickets in " + state.getTime(), 22);
        time.setPos(427, 220);
        addChild(time);
        addButton(ResDefine.GAMEUI.CLOSE_BTN, 427, 300, 0);
    }

    /**
     * The close button is the only button, so any action removes the layer.
     */
    @Override
    public void actionPerformed(XActionEvent e) {
        removeFromParent();
    }

    @Override
    public void cycle(float t) {
        super.cycle(t);
        // Rebuilt each frame so the countdown keeps moving while the layer is up.
        time.setString("Next tickets in " + state.getTime());
    }
}
