package a5game.common;

import a5game.motion.XNode;
import a5game.motion.XSprite;

import android.graphics.Color;
import android.view.MotionEvent;

/**
 * A touchable node. Image buttons sit by their top-left corner, sprite buttons by their centre.
 * A touch that goes down and comes up inside fires the listener with the button as source and its
 * command as id. The touch rectangle is the button's screen rectangle, or one of the same size at
 * a custom origin (screen coordinates), scaled about its centre by the range scale; a scale of 0
 * makes the button untouchable.
 */
public class XButton extends XNode {
    private static final int PRESSED = 0xff9a9a9a, DISABLED = 0xff5a5a5a;

    private final XSprite face;
    private XActionListener listener = null;
    private int command = -1;
    private float rangeScale = 1;
    private boolean customTouch = false;
    private int touchX, touchY;
    private boolean enabled = true, pressed = false;
    private int pointer = -1;

    private XButton(XSprite face, float anchor) {
        this.face = face;
        face.setAnchorPoint(anchor, anchor);
        setAnchorPoint(anchor, anchor);
        setContentSize(face.getWidth(), face.getHeight());
        addChild(face);
    }

    public static XButton createImgsButton(String path) {
        return new XButton(new XSprite(path), 0);
    }

    public static XButton createSpriteButton(XSprite sprite) {
        return new XButton(sprite, 0.5f);
    }

    public void setActionListener(XActionListener listener) {
        this.listener = listener;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public void setTouchRangeScale(float scale) {
        rangeScale = scale;
    }

    public void setCustomTouchPos(int x, int y) {
        customTouch = true;
        touchX = x;
        touchY = y;
    }

    public void setEnable(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            pressed = false;
            pointer = -1;
        }
    }

    /** Whether a screen point lies in the touch rectangle. */
    public boolean isTouched(float x, float y) {
        if (rangeScale <= 0 || !isShown()) {
            return false;
        }
        float[] r = getWorldRect();
        float w = r[2] - r[0], h = r[3] - r[1];
        float left = customTouch ? touchX : r[0], top = customTouch ? touchY : r[1];
        left += w * (1 - rangeScale) / 2;
        top += h * (1 - rangeScale) / 2;
        return XTool.isPointInRect(x, y, left, top, w * rangeScale, h * rangeScale);
    }

    public boolean handleEvent(XMotionEvent e) {
        if (!enabled) {
            return false;
        }
        boolean tracking = pointer == e.getID();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isTouched(e.getX(), e.getY())) {
                    pointer = e.getID();
                    pressed = true;
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    pressed = isTouched(e.getX(), e.getY());
                }
                return tracking;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!tracking) {
                    return false;
                }
                boolean fire = e.getAction() == MotionEvent.ACTION_UP && isTouched(e.getX(), e.getY());
                pointer = -1;
                pressed = false;
                if (fire && listener != null) {
                    listener.actionPerformed(new XActionEvent(this, command));
                }
                return true;
            default:
                return false;
        }
    }

    /** Shows the button's state: pressed and disabled buttons are tinted darker. */
    void showState() {
        face.setColor(!enabled ? DISABLED : pressed ? PRESSED : Color.WHITE);
    }
}
