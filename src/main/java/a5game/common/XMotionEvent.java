package a5game.common;

/**
 * A touch in design-screen coordinates. The actions are Android's numbers (0 down, 1 up, 2 move,
 * 3 cancel) and the id is the pointer id.
 */
public class XMotionEvent {
    private final int action;
    private final float x, y;
    private final int id;

    public XMotionEvent(int action, float x, float y, int id) {
        this.action = action;
        this.x = x;
        this.y = y;
        this.id = id;
    }

    public int getAction() {
        return action;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getID() {
        return id;
    }
}
