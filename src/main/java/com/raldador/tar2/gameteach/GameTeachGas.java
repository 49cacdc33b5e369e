/*
 * Tutorial hint about gas bursts; a tap closes it and calls the listener.
 */
package com.raldador.tar2.gameteach;

import a5game.common.XActionListener;

public class GameTeachGas extends GameTeachBase {
    public GameTeachGas(XActionListener listener) {
        super(listener, "Gas gives a burst of speed");
    }
}
