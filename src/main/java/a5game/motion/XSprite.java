/*
 * Draws one cached asset bitmap at its natural size, anchored at its centre. setColor and darkMode
 * choose a tint that is multiplied into the image's colours when it is drawn.
 */
package a5game.motion;

import a5game.common.XTextureCache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * An image from the assets, anchored at its centre. A colour other than white, or dark mode,
 * tints it.
 */
public class XSprite extends XNode {
    private final Bitmap bitmap;
    private int color = Color.WHITE;
    private boolean dark = false;

    public XSprite(String path) {
        bitmap = XTextureCache.getInstance().getBitmap(path);
        setContentSize(bitmap.getWidth(), bitmap.getHeight());
        setAnchorPoint(0.5f, 0.5f);
    }

    public void setColor(int argb) {
        color = argb;
    }

    public void darkMode(boolean dark) {
        this.dark = dark;
    }

    @Override
    protected void drawSelf(Canvas canvas, Paint paint) {
        if (dark || color != Color.WHITE) {
            // Dark mode uses gray only while the colour is white. Any other colour is used as the
            // tint whether or not dark mode is on.
            int c = dark && color == Color.WHITE ? Color.GRAY : color;
            // MULTIPLY darkens each pixel by the tint, so a white tint would leave the image
            // unchanged and is skipped.
            paint.setColorFilter(new PorterDuffColorFilter(c, PorterDuff.Mode.MULTIPLY));
        }
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }
}
