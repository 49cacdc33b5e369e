package a5game.motion;

/** A move to a place: the way there is taken from where the node stands when it starts. */
public class XMoveTo extends XMoveBy {
    private final float x, y;

    public XMoveTo(float duration, float x, float y) {
        super(duration, 0, 0);
        this.x = x;
        this.y = y;
    }

    @Override
    protected void start(XNode target) {
        super.start(target);
        dx = x - target.getPosX();
        dy = y - target.getPosY();
    }
}
