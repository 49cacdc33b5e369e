/*
 * Tutorial hint about shields; a tap closes it and calls the listener.
 */
package com.raldador.tar2.gameteach;

import a5game.common.XActionListener;

public class GameTeachShield extends GameTeachBase {
    public GameTeachShield(XActionListener listener) {
        super(listener, "A shield stops the next hit");
    }
}
