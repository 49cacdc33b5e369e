package com.raldador.race.componements;

import android.graphics.Canvas;

/** What the 3D host view shows under the UI: advanced each frame, drawn on the design screen. */
public abstract class JPCTView3D {
    public void cycle(float t) {
    }

    public abstract void draw(Canvas canvas);
}
