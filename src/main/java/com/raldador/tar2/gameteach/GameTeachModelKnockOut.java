/*
 * Tutorial hint for the knock-out mode; a tap closes it and calls the listener.
 */
package com.raldador.tar2.gameteach;

import a5game.common.XActionListener;

public class GameTeachModelKnockOut extends GameTeachBase {
    public GameTeachModelKnockOut(XActionListener listener) {
        super(listener, "Knock-out: the last car is out");
    }
}
