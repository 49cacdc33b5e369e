/*
 * Runs the a5game engine under Robolectric, with XTool given the application context. Nodes are
 * driven by calling cycle on a shared root with fixed frame times. The heard list records each
 * delegate call as name@x, so a test can check both the order of the ends and the position at each
 * one. Later tests check XButton hit testing against the image's fixed size, and tag lookup on the
 * root.
 */
package a5game.motion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import a5game.common.XActionEvent;
import a5game.common.XButton;
import a5game.common.XMotionEvent;
import a5game.common.XTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The engine rules the screens rest on: motions and their delegates, buttons, the node tree. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {
    /**
     * The image's 48x80 size fixes every touch rectangle asserted below; another image would
     * change those bounds.
     */
    private static final String IMG = "img/upgrade/carport_jiantou.png"; // 48x80

    private final ArrayList<String> heard = new ArrayList<>();
    /**
     * Motions advance only for nodes reached from this root by the frames calls.
     */
    private final XNode root = new XNode();

    @Before
    public void setUp() {
        // XTool needs a context before images such as IMG can be loaded.
        XTool.setContext(RuntimeEnvironment.getApplication());
    }

    private XFiniteTimeMotion heard(XFiniteTimeMotion m, String name) {
        m.setDelegate((motion, target) -> heard.add(name + "@" + target.getPosX()));
        return m;
    }

    private void frames(XNode n, int count, float t) {
        for (int i = 0; i < count; i++) {
            n.cycle(t);
        }
    }

    @Test
    public void sequenceRunsInOrderAndEachDelegateHearsItsEndOnce() {
        XNode n = new XNode();
        root.addChild(n);
        XSequence seq = new XSequence(heard(new XMoveBy(0.2f, 10, 0), "a"), heard(new XDelayTime(0.1f), "b"),
                heard(new XMoveTo(0.2f, 0, 5), "c"));
        heard(seq, "seq");
        n.runMotion(seq);
        // At 0.1 s the node is halfway through the 0.2 s move by 10, so x is 5 and nothing has
        // ended yet.
        frames(root, 10, 0.01f);
        assertEquals(5f, n.getPosX(), 0.01f);
        assertTrue(heard.isEmpty());
        // At 0.2 s the move has ended at x 10; the delay has not.
        frames(root, 10, 0.01f);
        assertEquals("[a@10.0]", heard.toString());
        // At 0.8 s the 0.5 s sequence is over. The delay ended at 0.3 s with x still 10, the move
        // to (0,5) ended at 0.5 s, and the sequence's own delegate ran last.
        frames(root, 60, 0.01f);
        assertEquals("[a@10.0, b@10.0, c@0.0, seq@0.0]", heard.toString());
        assertEquals(5f, n.getPosY(), 0.01f);
    }

    @Test
    public void repeatForeverRestartsWithoutEnding() {
        XNode n = new XNode();
        root.addChild(n);
        // Each pass of the inner sequence lasts 0.4 s: 5 to the left, then back.
        XRepeatForever r = new XRepeatForever(new XSequence(new XMoveBy(0.2f, -5, 0), new XMoveBy(0.2f, 5, 0)));
        r.setDelegate((motion, target) -> heard.add("end"));
        n.runMotion(r);
        frames(root, 20, 0.01f);
        assertEquals(-5f, n.getPosX(), 0.01f);
        frames(root, 20, 0.01f);
        assertEquals(0f, n.getPosX(), 0.01f);
        // The total is 450 frames, or 4.5 s. That is 11.25 passes, so the node is 0.1 s into a
        // left move and x is about -2.5; the wide tolerance absorbs float drift in the summed
        // frame times.
        frames(root, 410, 0.01f);
        assertEquals(-2.5f, n.getPosX(), 0.3f);
        assertTrue(heard.isEmpty());
    }

    @Test
    public void motionsOfADetachedNodeStop() {
        XNode n = new XNode();
        root.addChild(n);
        n.runMotion(new XMoveTo(1f, 100, 0));
        // 10 frames of 0.05 s are half of the 1 s move to 100, so x is 50; after the node is
        // detached, further root frames leave it there.
        frames(root, 10, 0.05f);
        n.removeFromParent();
        frames(root, 10, 0.05f);
        assertEquals(50f, n.getPosX(), 0.01f);
    }

    @Test
    public void buttonFiresOnReleaseInsideWithSourceAndCommand() {
        XButton b = XButton.createImgsButton(IMG);
        b.setPos(100, 100);
        b.setCommand(3);
        XActionEvent[] fired = new XActionEvent[1];
        b.setActionListener(e -> fired[0] = e);
        root.addChild(b);
        // For this image button, (100,100) is the corner of a 48x80 rectangle. A down inside it is
        // consumed; the up outside is consumed too, but fires nothing.
        assertTrue(b.handleEvent(new XMotionEvent(0, 110, 110, 0)));
        assertTrue(b.handleEvent(new XMotionEvent(1, 300, 300, 0)));
        assertNull(fired[0]);
        // (147,179) and (140,170) lie just inside the rectangle that runs from x 100 to 148 and y
        // 100 to 180, so this pair fires with the command set above.
        b.handleEvent(new XMotionEvent(0, 147, 179, 0));
        b.handleEvent(new XMotionEvent(1, 140, 170, 0));
        assertSame(b, fired[0].getSource());
        assertEquals(3, fired[0].getId());
        // A down at x 149, just past the right edge, is not consumed.
        assertFalse(b.handleEvent(new XMotionEvent(0, 149, 110, 0)));
        b.handleEvent(new XMotionEvent(0, 110, 110, 0));
        fired[0] = null;
        // A down/up pair whose last argument is 1 still fires, even after an earlier down that was
        // never released.
        b.handleEvent(new XMotionEvent(0, 120, 120, 1));
        b.handleEvent(new XMotionEvent(1, 120, 120, 1));
        assertSame(b, fired[0].getSource());
    }

    @Test
    public void rangeScaleZeroAndCustomOriginSetTheTouchRectangle() {
        XSprite face = new XSprite(IMG);
        XButton b = XButton.createSpriteButton(face);
        XNode parent = new XNode();
        parent.setPos(400, 200);
        parent.addChild(b);
        b.setPos(-100, 0);
        // A sprite button's rectangle is centred on its world position, (400-100, 200) =
        // (300,200): x 276 to 324, y 160 to 240.
        assertTrue(b.isTouched(300, 200));
        assertTrue(b.isTouched(277, 161));
        assertFalse(b.isTouched(275, 200));
        // A custom touch position becomes the rectangle's top-left corner: from (10,20) it covers
        // (11,21) through (57,99), since 10+48 = 58 and 20+80 = 100.
        b.setCustomTouchPos(10, 20);
        assertFalse(b.isTouched(300, 200));
        assertTrue(b.isTouched(11, 21));
        assertTrue(b.isTouched(57, 99));
        // Scale 0.5 shrinks the range, so the corner point (11,21) drops out while the centre
        // (34,60) stays in.
        b.setTouchRangeScale(0.5f);
        assertFalse(b.isTouched(11, 21));
        assertTrue(b.isTouched(34, 60));
        // Scale 0 leaves no touchable area, and handleEvent then declines even a touch at the
        // centre.
        b.setTouchRangeScale(0f);
        assertFalse(b.isTouched(34, 60));
        assertFalse(b.handleEvent(new XMotionEvent(0, 34, 60, 0)));
        b.setTouchRangeScale(1f);
        // Parent scale 2 doubles the rectangle to 96x160 from the custom origin (0,0), so (95,159)
        // is inside.
        parent.setScale(2);
        b.setCustomTouchPos(0, 0);
        assertTrue(b.isTouched(95, 159));
    }

    @Test
    public void tagLookupFindsChildrenUntilTheyAreRemoved() {
        XNode a = new XNode(), b = new XNode();
        // A tag given in addChild and one set later with setTag are both found by getChild; a tag
        // that no child has gives null.
        root.addChild(a, 1, 111);
        root.addChild(b);
        b.setTag(222);
        assertSame(a, root.getChild(111));
        assertSame(b, root.getChild(222));
        assertNull(root.getChild(333));
        root.getChild(111).removeFromParent();
        assertNull(root.getChild(111));
        assertSame(b, root.getChild(222));
        a.removeFromParent();
    }
}
