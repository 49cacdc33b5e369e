package com.raldador.race.view;

import com.raldador.race.componements.JPCTEmptyView3D;
import com.raldador.tar2.xui.gamestate.XGSModeSelect;

/** The home screen: mode select, over an empty 3D view. */
public class HomeView extends GameStateView {
    @Override
    protected void init() {
    }

    @Override
    protected void setupScreen() {
        glView.replaceView3D(new JPCTEmptyView3D());
        uiView.getController().setGameState(new XGSModeSelect(this));
        is_complete_loaded = true;
    }
}
