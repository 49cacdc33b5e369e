/*
 * Fills the design screen with a backdrop and puts a title over a 500-wide track. setProgress
 * widens the yellow bar drawn on the track, and it must only be called after init has created the
 * bar.
 */
package com.raldador.race.xui.gamestate;

import a5game.motion.XColorRect;
import a5game.motion.XLabel;

import com.raldador.race.view.GameView;

/** The race's loading screen: a progress bar from 0 to 100. */
public class XGSLoadingGame extends XGSGameStateBase {
    private static final int BAR_W = 500;
    private XColorRect bar = null;

    public XGSLoadingGame(GameView view) {
        super(view);
    }

    @Override
    public void init() {
        super.init();
        addChild(new XColorRect(0, 0, (int) screen.getWidth(), (int) screen.getHeight(), 0xff101828));
        XLabel title = new XLabel("Loading", 30);
        title.setPos(screen.getCenterX(), 200);
        addChild(title);
        // The track is added before the bar at the same origin, so the bar is drawn over it.
        addChild(new XColorRect(177, 260, BAR_W, 20, 0xff404858));
        bar = new XColorRect(177, 260, 0, 20, 0xffffd400);
        addChild(bar);
    }

    public void setProgress(int progress) {
        // Progress is clamped to 0..100 and multiplied before dividing. For example, 37 gives 500
        // * 37 / 100 = 185 pixels and 150 gives 500.
        bar.setContentSize(BAR_W * Math.max(0, Math.min(100, progress)) / 100, 20);
    }
}
