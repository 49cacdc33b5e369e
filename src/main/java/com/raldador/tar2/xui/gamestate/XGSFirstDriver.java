/*
 * Builds a dimmed screen with a title, a FirstDriverBox holding one Role per head image, and an OK
 * button. The box's listener writes the chosen role id into selected. The OK button's action reads
 * selected, stores it under STORE.ROLE, passes it to the listener and then switches to HomeView.
 * cycle and handleEvent both call the box directly, and touches go to the box before the buttons.
 */
package com.raldador.tar2.xui.gamestate;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XMotionEvent;
import a5game.motion.XLabel;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.UserData;
import com.raldador.race.view.HomeView;
import com.raldador.race.view.LayerBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.xui.components.FirstDriverBox;

import java.util.LinkedList;

/**
 * After the first race the player picks a driver: the carousel over the roles and a confirm
 * button. Confirmed, the driver is kept, the listener hears its id and the game goes home.
 */
public class XGSFirstDriver extends LayerBase {
    private final XActionListener listener;
    private final FirstDriverBox box;
    /**
     * Stays -1 until the box reports a choice; the OK button does nothing while it is negative.
     */
    private int selected = -1;

    public XGSFirstDriver(XActionListener listener) {
        this.listener = listener;
        dim();
        XLabel title = new XLabel("Choose your driver", 30, 1);
        title.setPos(427, 60);
        addChild(title);
        LinkedList<Role> roles = new LinkedList<>();
        // One role per entry of HEAD_IMG, with ids 0 to length-1, so the carousel offers every
        // head image.
        for (int i = 0; i < ResDefine.ROLE.HEAD_IMG.length; i++) {
            roles.add(new Role(i));
        }
        box = new FirstDriverBox(roles, e -> selected = e.getId());
        box.setPos(427, 420);
        addChild(box);
        // Command 0 is never read: actionPerformed ignores the event id and only checks selected.
        addButton(ResDefine.GAMEUI.OK_BTN, 427, 150, 0);
    }

    @Override
    public void actionPerformed(XActionEvent e) {
        if (selected < 0) {
            return;
        }
        // The choice is saved to user data before the listener hears it and before HomeView
        // replaces this screen.
        UserData.instance().setCountValue(ResDefine.STORE.ROLE, selected);
        listener.actionPerformed(new XActionEvent(selected));
        RaceActivity.getInstance().changeGameState(new HomeView());
    }

    @Override
    public void cycle(float t) {
        super.cycle(t);
        box.cycle(t);
    }

    @Override
    public boolean handleEvent(XMotionEvent e) {
        // A touch the box handles never reaches the buttons; the method returns true in every
        // case, reporting each touch as consumed.
        if (!box.handleEvent(e)) {
            buttons.handleEvent(e);
        }
        return true;
    }
}
