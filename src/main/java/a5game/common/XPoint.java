/*
 * A mutable pair of coordinates; XNode.getPosition returns a new one.
 */
package a5game.common;

public class XPoint {
    public float x, y;

    public XPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
