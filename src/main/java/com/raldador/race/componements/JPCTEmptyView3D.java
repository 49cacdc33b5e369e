package com.raldador.race.componements;

import android.graphics.Canvas;

/** A 3D view that shows nothing, for screens without a race. */
public class JPCTEmptyView3D extends JPCTView3D {
    @Override
    public void draw(Canvas canvas) {
    }
}
