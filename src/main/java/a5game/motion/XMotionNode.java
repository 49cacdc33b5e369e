package a5game.motion;

/**
 * What a motion acts on, as its delegate sees it. XNode is the one implementation.
 */
public interface XMotionNode {
    float getPosX();

    void setPosX(float x);

    void setPosY(float y);

    void setAlpha(float alpha);
}
