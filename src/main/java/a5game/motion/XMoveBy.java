/*
 * Moves a node by a fixed offset from where it stands when the motion starts.
 */
package a5game.motion;

public class XMoveBy extends XFiniteTimeMotion {
    /**
     * Not final, so XMoveTo can set the offset at start.
     */
    protected float dx, dy;
    private float startX, startY;

    public XMoveBy(float duration, float dx, float dy) {
        super(duration);
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    protected void start(XNode target) {
        super.start(target);
        startX = target.getPosX();
        startY = target.getPosY();
    }

    @Override
    protected void update(float p) {
        // At progress 0.5 with dx 100, the node is 50 to the right of its start.
        target.setPos(startX + dx * p, startY + dy * p);
    }
}
