package a5game.motion;

/** Ends slowly: the inner motion's progress is p to the power 1/rate. */
public class XEaseOut extends XEaseIn {
    public XEaseOut(XFiniteTimeMotion inner, float rate) {
        super(inner, 1 / rate);
    }
}
