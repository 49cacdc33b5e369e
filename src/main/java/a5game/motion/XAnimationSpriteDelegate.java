/*
 * Told by XAnimationSprite when an animation that does not loop ends.
 */
package a5game.motion;

public interface XAnimationSpriteDelegate {
    void onAnimationFinish(XAnimationSprite target);
}
