/*
 * Each frame, cycle advances the current 3D view and asks for a redraw. onDraw scales the canvas
 * so the design screen from ScreenManager fills the view. With no 3D view set, nothing advances
 * and only the black background shows.
 */
package com.raldador.race.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.raldador.race.componements.JPCTView3D;
import com.raldador.tools.ScreenManager;

/** Hosts the 3D view of the screen, under the UI, on the design screen scaled to its pixels. */
public class GameGLView extends View {
    private JPCTView3D view3D = null;

    public GameGLView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void replaceView3D(JPCTView3D view) {
        view3D = view;
        invalidate();
    }

    public JPCTView3D getView3D() {
        return view3D;
    }

    public void cycle(float t) {
        if (view3D != null) {
            view3D.cycle(t);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (view3D != null) {
            ScreenManager sm = ScreenManager.sharedScreenManager();
            // A 1708-pixel-wide view over an 854-wide design screen scales by 2 horizontally.
            canvas.scale(getWidth() / sm.getWidth(), getHeight() / sm.getHeight());
            view3D.draw(canvas);
        }
    }
}
