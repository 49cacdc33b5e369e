package com.raldador.race.xui.gamestate;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XMotionEvent;
import a5game.motion.XAnimationSprite;
import a5game.motion.XAnimationSpriteDelegate;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XNode;

import com.raldador.race.view.ComponentBase;
import com.raldador.race.view.GameStateView;
import com.raldador.tools.ScreenManager;

import java.util.ArrayList;

/**
 * A UI state of a screen: the root of what it draws, and the listener of its buttons, motions and
 * animations. Components added to it show over everything else, the last one on top, and take
 * touches before the state; a component that removes itself leaves the list.
 */
public abstract class XGSGameStateBase extends XNode
        implements XActionListener, XMotionDelegate, XAnimationSpriteDelegate {
    private static final int COMPONENT_Z = 10000;

    protected final GameStateView parent;
    protected final ScreenManager screen = ScreenManager.sharedScreenManager();
    protected final ArrayList<ComponentBase> components = new ArrayList<>();

    public XGSGameStateBase(GameStateView parent) {
        this.parent = parent;
    }

    public void addComponent(ComponentBase c) {
        addChild(c, COMPONENT_Z);
        components.add(c);
    }

    public ArrayList<ComponentBase> getComponents() {
        return components;
    }

    @Override
    protected void removeChild(XNode node) {
        components.remove(node);
        super.removeChild(node);
    }

    @Override
    public void cycle(float t) {
        super.cycle(t);
        for (ComponentBase c : new ArrayList<>(components)) {
            if (components.contains(c)) {
                c.cycle(t);
            }
        }
    }

    /** Gives the touch to the components, topmost first; true when one took it. */
    public boolean handleEvent(XMotionEvent event) {
        for (int i = components.size() - 1; i >= 0; i--) {
            if (i < components.size() && components.get(i).handleEvent(event)) {
                return true;
            }
        }
        return false;
    }

    public void onBackPressed() {
    }

    @Override
    public void actionPerformed(XActionEvent event) {
    }

    @Override
    public void onMotionFinish(XMotion motion, XMotionNode target) {
    }

    @Override
    public void onAnimationFinish(XAnimationSprite target) {
    }
}
