/*
 * Lets several XButtons share one touch stream, offering each event to the buttons in the order
 * they were added until one takes it. cycle() refreshes every button's tint from its enabled and
 * pressed state, and setEnableOnAllButtons switches them all together.
 */
package a5game.common;

import java.util.ArrayList;

/** Buttons that take touches together: the first one that takes an event keeps it. */
public class XButtonGroup {
    private final ArrayList<XButton> buttons = new ArrayList<>();

    public void addButton(XButton button) {
        buttons.add(button);
    }

    public boolean handleEvent(XMotionEvent e) {
        // The loop walks a copy, so a listener that adds a button while an event is handled does
        // not break the iteration.
        for (XButton b : new ArrayList<>(buttons)) {
            if (b.handleEvent(e)) {
                return true;
            }
        }
        return false;
    }

    public void cycle() {
        for (XButton b : buttons) {
            b.showState();
        }
    }

    public void setEnableOnAllButtons(boolean enabled) {
        for (XButton b : buttons) {
            b.setEnable(enabled);
        }
    }
}
