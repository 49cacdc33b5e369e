/*
 * Entry fee layer for the current level. Pay disables the buttons and starts a payment; success
 * swaps the screen for a new race view, while closing or failure removes the layer and tells the
 * listener.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.UserData;
import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.view.GameView;
import com.raldador.race.view.LayerBase;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.data.ResDefine;

/**
 * Charges a fee before the race of the current level. Paid, that race starts; closed or unpaid,
 * the layer goes and the listener hears it.
 */
public class ChargeLayer extends LayerBase implements RaldaDorPayCallback {
    private static final int PAY = 0, CLOSE = 1;
    /**
     * Fee index handed unchanged to the payment call.
     */
    private final int fee;
    /**
     * Told only when the layer closes without a paid entry.
     */
    private final XActionListener listener;

    public ChargeLayer(XGSGameStateBase state, int fee, XActionListener listener) {
        this.fee = fee;
        this.listener = listener;
        dim();
        // The shown level is getCurrentLevel() % 1000 + 1, so a current level of 2003 reads "level
        // 4".
        panel(427, 240, 460, 260, "Entry fee for level " + (UserData.instance().getCurrentLevel() % 1000 + 1));
        addButton(ResDefine.GAMEUI.BUY_BTN, 427, 220, PAY);
        addButton(ResDefine.GAMEUI.CLOSE_BTN, 427, 300, CLOSE);
    }

    @Override
    public void actionPerformed(XActionEvent e) {
        if (e.getId() == PAY) {
            // Buttons are disabled so a second tap cannot start another payment or a close while
            // one is pending.
            buttons.setEnableOnAllButtons(false);
            RaldadorPay.getInstance().pay(fee, this);
        } else {
            // Closing goes through the failure path with the fee as id.
            onFaild(fee);
        }
    }

    @Override
    public void onSuccess(int id) {
        // On success the layer is neither removed nor reported to the listener; the new screen
        // replaces everything under it.
        RaceActivity.getInstance().changeGameState(new GameView());
    }

    @Override
    public void onFaild(int id) {
        // The layer is removed first, then the listener gets an event whose source is this layer.
        removeFromParent();
        listener.actionPerformed(new XActionEvent(this));
    }
}
