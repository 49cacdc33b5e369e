package com.raldador.tar2.gameteach;

import a5game.common.XActionListener;
import a5game.motion.XLabel;

import com.raldador.race.view.LayerBase;

/** A tutorial hint over the paused race; a tap ends it and calls the listener. */
public class GameTeachBase extends LayerBase {
    protected GameTeachBase(XActionListener listener, String hint) {
        endOnTap(listener);
        dim();
        panel(427, 200, 600, 120, hint);
        XLabel more = new XLabel("Tap to continue", 18);
        more.setPos(427, 235);
        addChild(more);
    }
}
