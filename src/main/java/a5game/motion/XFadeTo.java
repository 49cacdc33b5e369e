/*
 * Fades a node's alpha from its value at start to a target value over the duration.
 */
package a5game.motion;

public class XFadeTo extends XFiniteTimeMotion {
    private final float alpha;
    private float start;

    public XFadeTo(float duration, float alpha) {
        super(duration);
        this.alpha = alpha;
    }

    @Override
    protected void start(XNode target) {
        super.start(target);
        // The alpha is read when the motion starts, not when it is built.
        start = target.alpha;
    }

    @Override
    protected void update(float p) {
        target.setAlpha(start + (alpha - start) * p);
    }
}
