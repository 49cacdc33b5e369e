package com.raldador.race.view;

import a5game.common.XMotionEvent;
import a5game.motion.XNode;

/**
 * A layer shown over a UI state with addComponent; the topmost one takes touches first. Its
 * motions advance with the state's tree; cycle(t) is for its own work.
 */
public class ComponentBase extends XNode {
    @Override
    public void cycle(float t) {
    }

    public boolean handleEvent(XMotionEvent e) {
        return false;
    }
}
