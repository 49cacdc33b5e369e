/*
 * Tutorial hint about drifting through bends; a tap ends it, calling the listener.
 */
package com.raldador.tar2.gameteach;

import a5game.common.XActionListener;

public class GameTeachDrift extends GameTeachBase {
    public GameTeachDrift(XActionListener listener) {
        super(listener, "Steer into the bends to drift");
    }
}
