/*
 * A single line of white text whose content size is measured from the text and font size. The
 * node's alpha is applied each time the text is drawn.
 */
package a5game.motion;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A line of text in white, anchored at its centre; the style is Typeface's (1 bold, 2 italic,
 * 3 both, other bits ignored).
 */
public class XLabel extends XNode {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text;

    public XLabel(String text, int size) {
        this(text, size, Typeface.NORMAL);
    }

    public XLabel(String text, int size, int style) {
        textPaint.setTextSize(size);
        // Masking with BOLD_ITALIC keeps only the bold and italic bits, 0 to 3.
        textPaint.setTypeface(Typeface.defaultFromStyle(style & Typeface.BOLD_ITALIC));
        setAnchorPoint(0.5f, 0.5f);
        setString(text);
    }

    public void setString(String text) {
        this.text = text;
        // The width is rounded up, so a measured 37.2 gives 38. The height is the font size.
        setContentSize((int) Math.ceil(textPaint.measureText(text)), (int) textPaint.getTextSize());
    }

    @Override
    protected void drawSelf(Canvas canvas, Paint paint) {
        textPaint.setColor(Color.WHITE);
        textPaint.setAlpha(paint.getAlpha());
        // The baseline sits one descent above the bottom, so letters that hang below the line stay
        // inside the content height.
        canvas.drawText(text, 0, getHeight() - textPaint.descent(), textPaint);
    }
}
