/*
 * Told once when a motion ends, with the node it ran on.
 */
package a5game.motion;

public interface XMotionDelegate {
    void onMotionFinish(XMotion motion, XMotionNode target);
}
