/*
 * Draws text from a strip atlas. Each character maps to a cell of equal width, and the content
 * size is the cell width times the text length by the atlas height. setString resizes the node for
 * new text, such as a changing score.
 */
package a5game.motion;

import a5game.common.XTextureCache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Text drawn from an atlas image cut into equal cells side by side: character c uses cell
 * c - firstChar. Anchored at its centre.
 */
public class XLabelAtlas extends XNode {
    private final Bitmap atlas;
    private final int firstChar, cellW;
    private String text;

    public XLabelAtlas(int firstChar, String atlasImage, String text, int cells) {
        this.firstChar = firstChar;
        atlas = XTextureCache.getInstance().getBitmap(atlasImage);
        // Integer division: an atlas 200 wide with 10 cells gives cells 20 wide, and any remainder
        // pixels on the right are never used.
        cellW = atlas.getWidth() / cells;
        setAnchorPoint(0.5f, 0.5f);
        setString(text);
    }

    public void setString(String text) {
        this.text = text;
        setContentSize(cellW * text.length(), atlas.getHeight());
    }

    @Override
    protected void drawSelf(Canvas canvas, Paint paint) {
        int h = atlas.getHeight();
        for (int i = 0; i < text.length(); i++) {
            // With firstChar '0', the text "12" uses cells 1 and 2 and draws them at x 0 and 20.
            int cell = text.charAt(i) - firstChar;
            canvas.drawBitmap(atlas, new Rect(cell * cellW, 0, (cell + 1) * cellW, h),
                    new Rect(i * cellW, 0, (i + 1) * cellW, h), paint);
        }
    }
}
