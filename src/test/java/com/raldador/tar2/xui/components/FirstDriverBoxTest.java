/*
 * Checks FirstDriverBox under Robolectric by feeding it touch events and fixed 16 ms frames, then
 * reading which role id its listener last reported and whether the centre cell sits at x 0. Each
 * test starts with five roles, 0 to 4. Tap and drag send action 0 to start a touch, 2 to move it
 * and 1 to end it.
 */
package com.raldador.tar2.xui.components;

import static org.junit.Assert.assertEquals;

import a5game.common.XMotionEvent;
import a5game.common.XTool;

import com.raldador.tar2.role.Role;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedList;

/** The first-driver carousel as a user drives it: arrows, drags, wrap-around and snapping. */
@RunWith(RobolectricTestRunner.class)
public class FirstDriverBoxTest {
    private FirstDriverBox box;
    /**
     * -2 is not a role id, so assertCentred fails if the box never reports a selection.
     */
    private int selected = -2;

    @Before
    public void setUp() {
        // Set before the box is built, so the box has an application context to use through XTool.
        XTool.setContext(RuntimeEnvironment.getApplication());
        LinkedList<Role> roles = new LinkedList<>();
        for (int i = 0; i < 5; i++) {
            roles.add(new Role(i));
        }
        box = new FirstDriverBox(roles, e -> selected = e.getId());
        // The row's coordinates in the tests are relative to this position: x 427, y 443.
        box.setPos(427, 443);
    }

    private void frames(int n) {
        for (int i = 0; i < n; i++) {
            // 0.016 s per call, roughly one 60 fps frame.
            box.cycle(0.016f);
        }
    }

    private void touch(int action, float x, float y) {
        // The last argument is the pointer index; the third test sends pointer 1 to check that
        // those touches are ignored.
        box.handleEvent(new XMotionEvent(action, x, y, 0));
    }

    private void tap(float x, float y) {
        touch(0, x, y);
        touch(1, x, y);
        // 40 frames (0.64 s) let the move settle before the caller asserts.
        frames(40);
    }

    private void assertCentred(int role) {
        assertEquals(role, selected);
        // A centre cell within 0.01 of x 0 means the snap has finished.
        assertEquals(0f, box.drivers.get(box.getCenterCell()).getPosX(), 0.01f);
    }

    @Test
    public void arrowsMoveByWholeCellsAndWrapAtBothEnds() {
        // One frame is needed before the first selection, the middle role 2, is reported.
        frames(1);
        assertCentred(2);
        // For example, right is 403, so a tap lands at x 830; left lands at x 24; y is 243.
        float right = 427 - 24, left = -427 + 24, y = 443 - 240 + 40;
        // Starting from 2, each right tap moves one cell, and role 4 wraps round to 0.
        int[] afterRight = {3, 4, 0, 1, 2, 3};
        for (int role : afterRight) {
            tap(427 + right, y);
            assertCentred(role);
        }
        int[] afterLeft = {2, 1, 0, 4, 3};
        for (int role : afterLeft) {
            tap(427 + left, y);
            assertCentred(role);
        }
    }

    @Test
    public void dragMovesCellsAndReleaseSnapsTheCentredOne() {
        frames(1);
        touch(0, 500, 440);
        for (int x = 490; x >= 370; x -= 10) {
            touch(2, x, 440);
        }
        // A 130 px drag to the left ends with role 3, one cell further on, centred.
        touch(1, 370, 440);
        frames(10);
        assertCentred(3);

        touch(0, 300, 440);
        for (int x = 320; x <= 540; x += 20) {
            touch(2, x, 440);
        }
        // This 240 px drag to the right goes back two cells, from 3 to 1.
        touch(1, 540, 440);
        frames(10);
        assertCentred(1);
    }

    @Test
    public void touchesOutsideTheRowOrFromOtherPointersAreLeft() {
        frames(1);
        // y 300 is off the row, and the pointer-1 events below are ignored, so role 2 stays
        // centred.
        touch(0, 500, 300);
        touch(2, 300, 300);
        box.handleEvent(new XMotionEvent(0, 500, 440, 1));
        box.handleEvent(new XMotionEvent(2, 300, 440, 1));
        frames(10);
        assertCentred(2);
    }
}
