package com.raldador.race.view;

import a5game.common.XMotionEvent;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.raldador.tools.ScreenManager;

/**
 * Draws the current UI state over the 3D view, the design screen scaled to the view's pixels, and
 * maps touches back to design coordinates.
 */
public class XUIView extends View {
    private final XUIController controller = new XUIController();

    public XUIView(Context context) {
        super(context);
    }

    public XUIController getController() {
        return controller;
    }

    public void cycle(float t) {
        controller.cycle(t);
        invalidate();
    }

    /** The touch of the pointer that changed, in design coordinates; a move gives every pointer. */
    public XMotionEvent[] toDesign(MotionEvent ev) {
        ScreenManager sm = ScreenManager.sharedScreenManager();
        float sx = sm.getWidth() / Math.max(1, getWidth()), sy = sm.getHeight() / Math.max(1, getHeight());
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            action = MotionEvent.ACTION_DOWN;
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            action = MotionEvent.ACTION_UP;
        }
        boolean all = action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_CANCEL;
        int first = all ? 0 : ev.getActionIndex(), count = all ? ev.getPointerCount() : 1;
        XMotionEvent[] out = new XMotionEvent[count];
        for (int i = 0; i < count; i++) {
            int p = first + i;
            out[i] = new XMotionEvent(action, ev.getX(p) * sx, ev.getY(p) * sy, ev.getPointerId(p));
        }
        return out;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ScreenManager sm = ScreenManager.sharedScreenManager();
        canvas.scale(getWidth() / sm.getWidth(), getHeight() / sm.getHeight());
        controller.draw(canvas);
    }
}
