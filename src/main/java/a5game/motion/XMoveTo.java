package a5game.motion;

public class XMoveTo extends XFiniteTimeMotion {
    private final float x, y;
    private float startX, startY;

    public XMoveTo(float duration, float x, float y) {
        super(duration);
        this.x = x;
        this.y = y;
    }

    @Override
    protected void start(XNode target) {
        super.start(target);
        startX = target.getPosX();
        startY = target.getPosY();
    }

    @Override
    protected void update(float p) {
        target.setPos(startX + (x - startX) * p, startY + (y - startY) * p);
    }
}
