package a5game.motion;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** A colour over the whole area it is drawn in. */
public class XLayerColor extends XNode {
    private final int argb;

    public XLayerColor(int argb) {
        this.argb = argb;
    }

    @Override
    protected void drawSelf(Canvas canvas, Paint paint) {
        int a = paint.getAlpha();
        paint.setColor(argb);
        paint.setAlpha(Color.alpha(argb) * a / 255);
        canvas.drawPaint(paint);
    }
}
