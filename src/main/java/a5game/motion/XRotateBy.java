/*
 * Turns a node by a fixed number of degrees from its rotation at start.
 */
package a5game.motion;

public class XRotateBy extends XFiniteTimeMotion {
    private final float angle;
    private float start;

    public XRotateBy(float duration, float angle) {
        super(duration);
        this.angle = angle;
    }

    @Override
    protected void start(XNode target) {
        super.start(target);
        start = target.rotation;
    }

    @Override
    protected void update(float p) {
        // With start 30 and angle 90, the rotation is 75 at p = 0.5.
        target.setRotation(start + angle * p);
    }
}
