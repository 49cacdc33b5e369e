/*
 * Plays one animation of an AnimationFile. startAnimation picks the animation's frame list and
 * resets to its first frame. cycle(t) advances the time through the frame durations, and draw
 * paints the current frame's source rectangle centred on the position plus the frame's offset.
 * Nothing is drawn before the first startAnimation call.
 */
package a5game.lucidanimation;

import a5game.common.XTextureCache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;

/**
 * Plays one animation of an AnimationFile at a time, from its first frame, once or in a loop.
 */
public class AnimationElement {
    private final AnimationFile file;
    private final Bitmap[] bitmaps;
    private ArrayList<AnimationFile.Frame> frames = null;
    private int frame;
    private float time;
    private boolean loop, playing;
    private float posX, posY;

    public AnimationElement(String amPath, String imgPath) {
        file = new AnimationFile();
        file.load(amPath);
        // Built from paths, the element has a single bitmap, so every frame in the file must use
        // image 0.
        bitmaps = new Bitmap[]{XTextureCache.getInstance().getBitmap(imgPath)};
    }

    public AnimationElement(AnimationFile file, Bitmap[] bitmaps) {
        this.file = file;
        this.bitmaps = bitmaps;
    }

    public void startAnimation(int id) {
        startAnimation(id, false);
    }

    public void startAnimation(int id, boolean loop) {
        frames = file.animations.get(id);
        this.loop = loop;
        frame = 0;
        time = 0;
        playing = true;
    }

    public void setPosX(float x) {
        posX = x;
    }

    public void setPosY(float y) {
        posY = y;
    }

    /** Advances by t seconds; true when an animation that does not loop has just ended. */
    public boolean cycle(float t) {
        if (!playing) {
            return false;
        }
        time += t;
        // A large step can pass several frames at once. For example, with frames of 0.1 seconds
        // and t = 0.25, the loop moves on two frames and keeps 0.05 s.
        while (time >= frames.get(frame).time) {
            time -= frames.get(frame).time;
            if (frame + 1 < frames.size()) {
                frame++;
            } else if (loop) {
                frame = 0;
            } else {
                // An animation that does not loop stays on its last frame, so draw keeps showing
                // that frame after it ends.
                playing = false;
                return true;
            }
        }
        return false;
    }

    public void draw(Canvas canvas, Paint paint) {
        if (frames == null) {
            return;
        }
        AnimationFile.Frame f = frames.get(frame);
        // With a frame 40 wide, dx 0 and posX 100, the left edge is 80, so the frame is centred on
        // the position.
        float left = posX + f.dx - f.w / 2f, top = posY + f.dy - f.h / 2f;
        canvas.drawBitmap(bitmaps[f.image], new Rect(f.x, f.y, f.x + f.w, f.y + f.h),
                new RectF(left, top, left + f.w, top + f.h), paint);
    }
}
