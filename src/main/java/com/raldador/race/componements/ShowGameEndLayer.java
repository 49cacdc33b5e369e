package com.raldador.race.componements;

import a5game.motion.XColorRect;
import a5game.motion.XLabel;

import com.raldador.race.view.ComponentBase;

/** The race-over banner with the player's rank; touches pass by it. */
public class ShowGameEndLayer extends ComponentBase {
    public ShowGameEndLayer(int rank) {
        XColorRect band = new XColorRect(0, 190, 854, 100, 0xc0000000);
        addChild(band);
        XLabel text = new XLabel("FINISH  -  RANK " + rank, 40, 1);
        text.setPos(427, 50);
        band.addChild(text);
    }
}
