/*
 * Scales a node to one uniform scale from its X and Y scales at start.
 */
package a5game.motion;

public class XScaleTo extends XFiniteTimeMotion {
    private final float scale;
    private float startX, startY;

    public XScaleTo(float duration, float scale) {
        super(duration);
        this.scale = scale;
    }

    @Override
    protected void start(XNode target) {
        super.start(target);
        startX = target.scaleX;
        startY = target.scaleY;
    }

    @Override
    protected void update(float p) {
        // Each axis is interpolated from its own start, so unequal X and Y scales meet at the
        // target when p reaches 1.
        target.scaleX = startX + (scale - startX) * p;
        target.scaleY = startY + (scale - startY) * p;
    }
}
