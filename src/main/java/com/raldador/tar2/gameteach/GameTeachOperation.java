/*
 * Tutorial hint about touch steering; a tap closes it and calls the listener.
 */
package com.raldador.tar2.gameteach;

import a5game.common.XActionListener;

public class GameTeachOperation extends GameTeachBase {
    public GameTeachOperation(XActionListener listener) {
        super(listener, "Touch low on the left or right to steer");
    }
}
