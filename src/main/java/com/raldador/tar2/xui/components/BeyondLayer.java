package com.raldador.tar2.xui.components;

import com.raldador.race.data.GameResult;
import com.raldador.race.view.GameView;
import com.raldador.race.view.LayerBase;
import com.raldador.race.xui.gamestate.XGSGameStateBase;

/** A new best for the level; a tap goes on to the summary. */
public class BeyondLayer extends LayerBase {
    private BeyondLayer(final GameResult result, final GameView view) {
        dim();
        panel(427, 240, 460, 160, "New best: score " + result.score + " (was " + result.best + ")");
        endOnTap(e -> ((XGSGameStateBase) parent).addComponent(new SummaryLayer(result, view)));
    }

    /** The layer when the result beats the level's best, else null. */
    public static BeyondLayer create(GameResult result, GameView view) {
        return result.score > result.best ? new BeyondLayer(result, view) : null;
    }
}
