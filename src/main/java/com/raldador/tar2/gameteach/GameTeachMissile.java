/*
 * Tutorial hint about firing missiles at the car ahead; a tap ends it, calling the listener.
 */
package com.raldador.tar2.gameteach;

import a5game.common.XActionListener;

public class GameTeachMissile extends GameTeachBase {
    public GameTeachMissile(XActionListener listener) {
        super(listener, "Fire a missile to slow the car ahead");
    }
}
