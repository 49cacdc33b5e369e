/*
 * Tutorial hint about speed strips on the track; a tap ends it, calling the listener.
 */
package com.raldador.tar2.gameteach;

import a5game.common.XActionListener;

public class GameTeachDriftStrip extends GameTeachBase {
    public GameTeachDriftStrip(XActionListener listener) {
        super(listener, "Drive over the strips to speed up");
    }
}
