/*
 * A node of a scene tree drawn on an Android Canvas. Each node keeps its children sorted by z, its
 * running motions, a transform (position of the anchor point, scale and rotation about the content
 * centre), an alpha and an optional clip for its children. draw walks the tree with nested canvas
 * saves and multiplies alpha down the tree. cycleMotions steps every motion in the tree once per
 * frame. toWorld and getWorldRect repeat the same transform by hand, so touch tests can map
 * content to screen coordinates.
 */
package a5game.motion;

import a5game.common.XPoint;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

/**
 * A node of the drawing tree. Its position is its anchor point in its parent's coordinates, and
 * its children are placed relative to that point. Scale and rotation turn about the centre of its
 * content. cycle(t) advances the motions of the node and of all below it.
 */
public class XNode implements XMotionNode {
    protected XNode parent = null;
    /**
     * Kept in ascending z order, and children are drawn in list order, so a higher z is drawn on
     * top.
     */
    private final ArrayList<XNode> children = new ArrayList<>();
    private final ArrayList<XMotion> motions = new ArrayList<>();
    private int tag = -1;
    private int z = 0;
    private float posX, posY;
    private float anchorX, anchorY;
    private int width, height;
    /**
     * Package-visible so motions such as XFadeTo, XRotateBy and XScaleTo read and write them
     * directly.
     */
    float scaleX = 1, scaleY = 1, rotation = 0, alpha = 1;
    private boolean visible = true;
    private Rect clipRect = null;

    public void init() {
    }

    public void addChild(XNode node) {
        addChild(node, 0);
    }

    /**
     * The node leaves any old parent first. It is then inserted after every child whose z is not
     * above its own. With z values [0, 2, 2], a new z 1 goes to index 1 and a new z 2 goes last,
     * so equal z keep the order they were added in.
     */
    public void addChild(XNode node, int z) {
        node.removeFromParent();
        node.z = z;
        int i = children.size();
        while (i > 0 && children.get(i - 1).z > z) {
            i--;
        }
        children.add(i, node);
        node.parent = this;
    }

    public void addChild(XNode node, int z, int tag) {
        node.setTag(tag);
        addChild(node, z);
    }

    protected void removeChild(XNode node) {
        children.remove(node);
        node.parent = null;
    }

    public void removeFromParent() {
        if (parent != null) {
            parent.removeChild(this);
        }
    }

    /**
     * Returns the first child with the tag, or null if none has it. Untagged nodes have -1.
     */
    public XNode getChild(int tag) {
        for (XNode n : children) {
            if (n.tag == tag) {
                return n;
            }
        }
        return null;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public void setPos(float x, float y) {
        posX = x;
        posY = y;
    }

    public void setPosX(float x) {
        posX = x;
    }

    public void setPosY(float y) {
        posY = y;
    }

    public float getPosX() {
        return posX;
    }

    public float getPosY() {
        return posY;
    }

    public XPoint getPosition() {
        return new XPoint(posX, posY);
    }

    public void setAnchorPoint(float x, float y) {
        anchorX = x;
        anchorY = y;
    }

    public void setContentSize(int w, int h) {
        width = w;
        height = h;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setClipRect(Rect rect) {
        clipRect = rect;
    }

    public void setScale(float s) {
        scaleX = s;
        scaleY = s;
    }

    public void setScaleX(float s) {
        scaleX = s;
    }

    public void setRotation(float degrees) {
        rotation = degrees;
    }

    /**
     * Clamped to 0..1, so 1.3 becomes 1.
     */
    public void setAlpha(float a) {
        alpha = Math.max(0, Math.min(1, a));
    }

    public void setVisible(boolean v) {
        visible = v;
    }

    /** Whether this node and all its parents are visible. */
    public boolean isShown() {
        return visible && (parent == null || parent.isShown());
    }

    /**
     * The motion starts before it is stored, so it reads the node's state at this moment. For
     * example, XMoveTo takes its way from the current position.
     */
    public void runMotion(XMotion motion) {
        motion.start(this);
        motions.add(motion);
    }

    public void cycle(float t) {
        cycleMotions(t);
    }

    /** Advances this node's motions, then those of its children. */
    protected void cycleMotions(float t) {
        // Both loops walk copies, because a motion's delegate may run, remove or reparent things.
        // contains skips a motion removed earlier in this same pass. A motion leaves the list
        // before finish, so a delegate can run it again without losing it.
        for (XMotion m : new ArrayList<>(motions)) {
            if (motions.contains(m) && m.step(t)) {
                motions.remove(m);
                m.finish();
            }
        }
        for (XNode n : new ArrayList<>(children)) {
            // Skips children that were detached or moved during this pass.
            if (n.parent == this) {
                n.cycleMotions(t);
            }
        }
    }

    /** Where a point of this node's space lies on the screen, through all its parents. */
    private float[] toWorld(float x, float y) {
        float[] p = {x, y};
        for (XNode n = this; n != null; n = n.parent) {
            n.toParent(p);
        }
        return p;
    }

    private void toParent(float[] p) {
        // The offset from the anchor point to the content centre. Anchor (0,0) on 100x40 gives
        // (50,20), and anchor (0.5,0.5) gives (0,0).
        float px = (0.5f - anchorX) * width, py = (0.5f - anchorY) * height;
        // The point is scaled and rotated about the centre, then placed by the position, in the
        // same way draw transforms the canvas.
        float x = (p[0] - px) * scaleX, y = (p[1] - py) * scaleY;
        double r = Math.toRadians(rotation);
        float cos = (float) Math.cos(r), sin = (float) Math.sin(r);
        p[0] = posX + px + x * cos - y * sin;
        p[1] = posY + py + x * sin + y * cos;
    }

    /** The screen rectangle of this node's content: left, top, right, bottom. */
    public float[] getWorldRect() {
        // The content's corners in local space, where the origin is the anchor point. Taking min
        // and max keeps left below right when a scale is negative.
        float[] a = toWorld(-anchorX * width, -anchorY * height);
        float[] b = toWorld((1 - anchorX) * width, (1 - anchorY) * height);
        return new float[]{Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[0], b[0]), Math.max(a[1], b[1])};
    }

    public void draw(Canvas canvas, float parentAlpha) {
        if (!visible) {
            return;
        }
        // Alpha multiplies down the tree. A parent at 0.5 and a child at 0.5 give 0.25, which
        // becomes paint alpha 64.
        float a = parentAlpha * alpha;
        float px = (0.5f - anchorX) * width, py = (0.5f - anchorY) * height;
        // Move to the centre, rotate, scale, then move back, so rotation and scale turn about the
        // content centre. The origin ends at the anchor point.
        canvas.save();
        canvas.translate(posX + px, posY + py);
        canvas.rotate(rotation);
        canvas.scale(scaleX, scaleY);
        canvas.translate(-px, -py);
        // The inner save keeps the top-left shift for this node's own content only; children are
        // placed relative to the anchor point.
        canvas.save();
        canvas.translate(-anchorX * width, -anchorY * height);
        // A fresh paint for each node, so a colour filter or colour set in drawSelf does not carry
        // over to other nodes.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(Math.round(255 * a));
        drawSelf(canvas, paint);
        canvas.restore();
        // The clip applies only to the children, in the anchor-point space, and the outer restore
        // removes it.
        if (clipRect != null) {
            canvas.clipRect(clipRect);
        }
        drawChildren(canvas, a);
        canvas.restore();
    }

    protected void drawChildren(Canvas canvas, float alpha) {
        for (XNode n : new ArrayList<>(children)) {
            n.draw(canvas, alpha);
        }
    }

    /** Draws the node's own content with its top-left corner at the origin. */
    protected void drawSelf(Canvas canvas, Paint paint) {
    }
}
