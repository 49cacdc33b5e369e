package a5game.motion;

import a5game.common.XButton;
import a5game.common.XMotionEvent;
import a5game.lucidanimation.AnimationElement;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;

/**
 * Shades the screen but for one button and lets touches reach only that button; its hint
 * animations play over it, placed from the button's centre. The type picks the shade: 0 dark, any other light.
 */
public class XTeachLayer extends XNode {
    private final XButton button;
    private final int shade;
    private final ArrayList<AnimationElement> anims = new ArrayList<>();

    public XTeachLayer(int type, XButton button) {
        this.button = button;
        shade = type == 0 ? 0xb0000000 : 0x60000000;
    }

    public void addAnim(AnimationElement anim) {
        anims.add(anim);
    }

    public boolean handleEvent(XMotionEvent e) {
        button.handleEvent(e);
        return true;
    }

    @Override
    protected void cycleMotions(float t) {
        super.cycleMotions(t);
        for (AnimationElement a : anims) {
            a.cycle(t);
        }
    }

    @Override
    protected void drawSelf(Canvas canvas, Paint paint) {
        float[] r = button.getWorldRect();
        Path p = new Path();
        p.setFillType(Path.FillType.EVEN_ODD);
        p.addRect(-10000, -10000, 10000, 10000, Path.Direction.CW);
        p.addRect(r[0], r[1], r[2], r[3], Path.Direction.CW);
        int a = paint.getAlpha();
        paint.setColor(shade);
        paint.setAlpha((shade >>> 24) * a / 255);
        canvas.drawPath(p, paint);
        paint.setAlpha(a);
        canvas.translate((r[0] + r[2]) / 2, (r[1] + r[3]) / 2);
        for (AnimationElement anim : anims) {
            anim.draw(canvas, paint);
        }
    }
}
