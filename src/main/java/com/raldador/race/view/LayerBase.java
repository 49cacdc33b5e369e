package com.raldador.race.view;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XLabel;
import a5game.motion.XLayerColor;

import android.view.MotionEvent;

/**
 * A modal layer of the game's screens: it takes every touch and gives it to its buttons, whose
 * actions it hears, or ends on a tap.
 */
public class LayerBase extends ComponentBase implements XActionListener {
    protected final XButtonGroup buttons = new XButtonGroup();
    private XActionListener onTap = null;
    private boolean down = false;

    /** Shades what lies under the layer. */
    protected void dim() {
        addChild(new XLayerColor(0xa0000000));
    }

    /** A panel with a line of text, centred at (x, y). */
    protected XLabel panel(float x, float y, int w, int h, String text) {
        XColorRect r = new XColorRect((int) x - w / 2, (int) y - h / 2, w, h, 0xe0203050);
        addChild(r);
        XLabel l = new XLabel(text, 24);
        l.setPos(w / 2f, 36);
        r.addChild(l);
        return l;
    }

    /** An image button centred at (x, y), firing the given command. */
    protected XButton addButton(String img, float x, float y, int command) {
        XButton b = XButton.createImgsButton(img);
        b.setPos(x - b.getWidth() / 2f, y - b.getHeight() / 2f);
        b.setCommand(command);
        b.setActionListener(this);
        buttons.addButton(b);
        addChild(b);
        return b;
    }

    /** Makes a tap anywhere end the layer and call the listener. */
    protected void endOnTap(XActionListener listener) {
        onTap = listener;
    }

    /** True when the touch ends a tap that began on this layer. */
    private boolean tapped(XMotionEvent e) {
        boolean end = down && e.getAction() == MotionEvent.ACTION_UP;
        down = e.getAction() == MotionEvent.ACTION_DOWN || (down && e.getAction() == MotionEvent.ACTION_MOVE);
        return end;
    }

    /** Tells the listener, with the layer as source, and removes the layer. */
    private void close(XActionListener listener) {
        listener.actionPerformed(new XActionEvent(this));
        removeFromParent();
    }

    @Override
    public void actionPerformed(XActionEvent e) {
    }

    @Override
    public void cycle(float t) {
        buttons.cycle();
    }

    @Override
    public boolean handleEvent(XMotionEvent e) {
        if (onTap == null) {
            buttons.handleEvent(e);
        } else if (tapped(e)) {
            close(onTap);
        }
        return true;
    }
}
