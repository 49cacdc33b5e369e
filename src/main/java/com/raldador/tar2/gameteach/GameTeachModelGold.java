/*
 * Tutorial hint for the gold race mode; a tap closes it and calls the listener.
 */
package com.raldador.tar2.gameteach;

import a5game.common.XActionListener;

public class GameTeachModelGold extends GameTeachBase {
    public GameTeachModelGold(XActionListener listener) {
        super(listener, "Gold race: win gold by finishing first");
    }
}
