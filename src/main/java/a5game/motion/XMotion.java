package a5game.motion;

/**
 * A change of a node over time. It advances only when its node is cycled; when a motion that ends
 * has ended, its delegate hears it once.
 */
public abstract class XMotion {
    protected XNode target;
    private XMotionDelegate delegate;

    public void setDelegate(XMotionDelegate delegate) {
        this.delegate = delegate;
    }

    protected void start(XNode target) {
        this.target = target;
    }

    /** Advances by t seconds and tells whether the motion has ended. */
    protected abstract boolean step(float t);

    void finish() {
        if (delegate != null) {
            delegate.onMotionFinish(this, target);
        }
    }
}
