/*
 * Builds the race HUD buttons in init and rereads the item counts and control mode every frame.
 * Each press becomes a message to the owning screen, with the item id carried in arg1.
 */
package com.raldador.race.xui.gamestate;

import a5game.common.XActionEvent;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XLabel;

import com.raldador.race.data.GameSettings;
import com.raldador.race.data.UserData;
import com.raldador.race.view.GameView;
import com.raldador.tar2.data.ResDefine;

/**
 * The race's HUD: pause (message 5), the item buttons 0 missile, 1 gas, 2 shield with the
 * player's counts (use, message 11, or buy, 7, when there is none) and the control mode (12).
 */
public class XGSGame extends XGSGameStateBase {
    /**
     * These commands stay clear of 0 to 2, which are the item button commands and double as item
     * ids.
     */
    private static final int PAUSE = 10, CONTROL = 11;
    private final XButtonGroup buttons = new XButtonGroup();
    /**
     * One count label per item button, in the same order as ITEM_BTN.
     */
    private final XLabel[] counts = new XLabel[3];
    private XLabel mode = null;

    public XGSGame(GameView view) {
        super(view);
    }

    private XButton button(String img, float x, float y, int command) {
        XButton b = XButton.createImgsButton(img);
        b.setPos(x, y);
        b.setCommand(command);
        b.setActionListener(this);
        buttons.addButton(b);
        addChild(b);
        return b;
    }

    @Override
    public void init() {
        super.init();
        button(ResDefine.GAMEUI.PAUSE_BTN, screen.getRight() - 90, 10, PAUSE);
        mode = new XLabel("", 18);
        mode.setPos(40, 28);
        // The mode label is a child of the control button, so its position is relative to the
        // button and it moves with it.
        button(ResDefine.GAMEUI.CONTROL_BTN, 10, 10, CONTROL).addChild(mode);
        for (int i = 0; i < 3; i++) {
            counts[i] = new XLabel("", 20, 1);
            counts[i].setPos(70, 12);
            // Item buttons sit 95 apart from x 292: item 0 at 292, item 1 at 387, item 2 at 482.
            button(ResDefine.GAMEUI.ITEM_BTN[i], 292 + i * 95, 395, i).addChild(counts[i]);
        }
        refresh();
    }

    /**
     * Runs every cycle, so the counts follow buys and uses without any message back to the HUD.
     */
    private void refresh() {
        for (int i = 0; i < 3; i++) {
            counts[i].setString(String.valueOf(UserData.instance().getItem(i)));
        }
        // Mode 2 shows Tilt; any other value shows Touch.
        mode.setString(GameSettings.instance().getControlMode() == 2 ? "Tilt" : "Touch");
    }

    @Override
    public void actionPerformed(XActionEvent e) {
        int id = e.getId();
        if (id == PAUSE) {
            parent.sendMessage(5, 0, 0, null);
        } else if (id == CONTROL) {
            parent.sendMessage(12, 0, 0, null);
        } else {
            // For example, pressing shield with 0 shields sends message 7 with arg1 2.
            parent.sendMessage(UserData.instance().getItem(id) > 0 ? 11 : 7, id, 0, null);
        }
    }

    @Override
    public void cycle(float t) {
        super.cycle(t);
        buttons.cycle();
        refresh();
    }

    @Override
    public boolean handleEvent(XMotionEvent event) {
        // Components such as modal layers get the touch first. Any LayerBase always takes it, so
        // the HUD buttons get nothing while one is up.
        return super.handleEvent(event) || buttons.handleEvent(event);
    }
}
