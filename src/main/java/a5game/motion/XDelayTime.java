/*
 * A wait of a set time that changes nothing, for spacing steps in an XSequence.
 */
package a5game.motion;

public class XDelayTime extends XFiniteTimeMotion {
    public XDelayTime(float duration) {
        super(duration);
    }

    @Override
    protected void update(float p) {
    }
}
