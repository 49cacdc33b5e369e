package a5game.lucidanimation;

import a5game.common.XTool;

import java.util.ArrayList;

/**
 * The animations of a .am file. The file is plain text, one frame a line, fields split by white
 * space; blank lines and lines starting with # are skipped:
 *
 * <pre>
 * anim image srcX srcY srcW srcH offsetX offsetY seconds
 * </pre>
 *
 * anim numbers the animation (0, 1, 2 ...), whose frames play in file order; image is the index
 * of the bitmap the frame is cut from; the source rectangle is drawn with its centre offset from
 * the node's position; seconds is how long the frame shows.
 */
public class AnimationFile {
    /** One frame: image, source rectangle, offset of its centre, seconds. */
    static class Frame {
        int image, x, y, w, h;
        float dx, dy, time;
    }

    final ArrayList<ArrayList<Frame>> animations = new ArrayList<>();

    public void load(String path) {
        for (String line : XTool.readAssetLines(path)) {
            String[] f = line.trim().split("\\s+");
            int anim = Integer.parseInt(f[0]);
            while (animations.size() <= anim) {
                animations.add(new ArrayList<>());
            }
            Frame fr = new Frame();
            fr.image = Integer.parseInt(f[1]);
            fr.x = Integer.parseInt(f[2]);
            fr.y = Integer.parseInt(f[3]);
            fr.w = Integer.parseInt(f[4]);
            fr.h = Integer.parseInt(f[5]);
            fr.dx = Float.parseFloat(f[6]);
            fr.dy = Float.parseFloat(f[7]);
            fr.time = Float.parseFloat(f[8]);
            animations.get(anim).add(fr);
        }
    }
}
