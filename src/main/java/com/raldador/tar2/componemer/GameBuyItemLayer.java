/*
 * Item purchase layer. A paid purchase adds and saves one item, then asks the race to use it;
 * closing or a failed payment removes the layer and resumes the race.
 */
package com.raldador.tar2.componemer;

import a5game.common.XActionEvent;

import com.raldador.race.data.UserData;
import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.view.GameView;
import com.raldador.race.view.LayerBase;
import com.raldador.tar2.data.ResDefine;

/**
 * Offers an item the player has none of. Paid, the item is added and used (message 11); closed
 * or unpaid, the race resumes (message 6).
 */
public class GameBuyItemLayer extends LayerBase implements RaldaDorPayCallback {
    private static final int BUY = 0, CLOSE = 1;
    private final GameView view;
    private final int item;

    public GameBuyItemLayer(GameView view, int item) {
        this.view = view;
        this.item = item;
        dim();
        // The item indexes ITEM_NAME, so it must be 0 to 2; item 1 reads "Buy Gas?".
        panel(427, 240, 420, 260, "Buy " + ResDefine.GAMEUI.ITEM_NAME[item] + "?");
        addButton(ResDefine.GAMEUI.BUY_BTN, 427, 220, BUY);
        addButton(ResDefine.GAMEUI.CLOSE_BTN, 427, 300, CLOSE);
    }

    @Override
    public void actionPerformed(XActionEvent e) {
        if (e.getId() == BUY) {
            // Buttons are disabled so a second tap cannot start another payment or close the layer
            // while this one is pending.
            buttons.setEnableOnAllButtons(false);
            // The fee index is ITEM0 plus the item id, so a shield, item 2, charges fee 6.
            RaldadorPay.getInstance().pay(ResDefine.FEE.ITEM0 + item, this);
        } else {
            // Closing takes the same path as a failed payment.
            onFaild(0);
        }
    }

    @Override
    public void onSuccess(int id) {
        // The count is saved before message 11 is sent, so the item the race then uses is already
        // stored.
        UserData.instance().addItem(item, 1);
        UserData.instance().save();
        removeFromParent();
        // The message is handled later on the main thread, after the layer has gone.
        view.sendMessage(11, item, 0, null);
    }

    @Override
    public void onFaild(int id) {
        removeFromParent();
        view.sendMessage(6, 0, 0, null);
    }
}
