/*
 * A rectangle of one colour, sized by its content size and placed by its top-left corner, which is
 * the default anchor.
 */
package a5game.motion;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** A filled rectangle placed by its top-left corner. */
public class XColorRect extends XNode {
    private final int argb;

    public XColorRect(int x, int y, int w, int h, int argb) {
        this.argb = argb;
        setPos(x, y);
        setContentSize(w, h);
    }

    @Override
    protected void drawSelf(Canvas canvas, Paint paint) {
        int a = paint.getAlpha();
        paint.setColor(argb);
        // The colour's own alpha is scaled by the node's alpha. A colour alpha of 128 drawn at
        // node alpha 128 gives 64.
        paint.setAlpha(Color.alpha(argb) * a / 255);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
