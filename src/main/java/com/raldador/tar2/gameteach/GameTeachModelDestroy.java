/*
 * Tutorial hint for the destroy mode; a tap closes it and calls the listener.
 */
package com.raldador.tar2.gameteach;

import a5game.common.XActionListener;

public class GameTeachModelDestroy extends GameTeachBase {
    public GameTeachModelDestroy(XActionListener listener) {
        super(listener, "Destroy: wreck the cars around you");
    }
}
