package a5game.motion;

/** Starts slowly: the inner motion's progress is p to the power rate. */
public class XEaseIn extends XFiniteTimeMotion {
    private final XFiniteTimeMotion inner;
    private final float rate;

    public XEaseIn(XFiniteTimeMotion inner, float rate) {
        super(inner.duration);
        this.inner = inner;
        this.rate = rate;
    }

    @Override
    protected void start(XNode target) {
        super.start(target);
        inner.start(target);
    }

    @Override
    protected void update(float p) {
        inner.update((float) Math.pow(p, rate));
    }
}
