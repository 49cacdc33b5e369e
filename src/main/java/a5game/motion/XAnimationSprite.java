package a5game.motion;

import a5game.lucidanimation.AnimationElement;
import a5game.lucidanimation.AnimationFile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A frame animation in the node tree. Its frames advance only through its own cycle(t); when an
 * animation that does not loop ends, the delegate hears it.
 */
public class XAnimationSprite extends XNode {
    private final AnimationElement element;
    private XAnimationSpriteDelegate delegate = null;

    public XAnimationSprite(String amPath, String imgPath) {
        element = new AnimationElement(amPath, imgPath);
    }

    public XAnimationSprite(AnimationFile file, Bitmap[] bitmaps) {
        element = new AnimationElement(file, bitmaps);
    }

    public AnimationElement getAnimationElement() {
        return element;
    }

    public void setDelegate(XAnimationSpriteDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void cycle(float t) {
        if (element.cycle(t) && delegate != null) {
            delegate.onAnimationFinish(this);
        }
    }

    @Override
    protected void drawSelf(Canvas canvas, Paint paint) {
        element.draw(canvas, paint);
    }
}
