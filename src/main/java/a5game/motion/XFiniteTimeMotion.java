package a5game.motion;

/**
 * A motion of a fixed duration; subclasses set the node for a progress from 0 to 1.
 */
public abstract class XFiniteTimeMotion extends XMotion {
    protected final float duration;
    private float elapsed;

    protected XFiniteTimeMotion(float duration) {
        this.duration = duration;
    }

    @Override
    protected void start(XNode target) {
        super.start(target);
        elapsed = 0;
    }

    @Override
    protected boolean step(float t) {
        elapsed += t;
        update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
        return elapsed >= duration;
    }

    /** Time run past the end in the last step. */
    float overrun() {
        return elapsed - duration;
    }

    protected abstract void update(float progress);
}
