/*
 * Hears an action fired by an XButton, with the button as its source.
 */
package a5game.common;

public interface XActionListener {
    void actionPerformed(XActionEvent event);
}
