/*
 * Runs the combat level-selection screen: init builds a background, three top buttons, a stats
 * panel and five level buttons, each carrying a time label and a looping arrow animation, then
 * calls open to animate everything onto the screen. Choosing a level disables input and slides or
 * fades the widgets away. When the background fade ends, the level is recorded in UserData and a
 * ChargeLayer is pushed. If that layer reports back, input is re-enabled and open runs again. The
 * motion helpers share the i_motion counter, and this class is the delegate that decrements it.
 */
package com.raldador.tar2.xui.gamestate;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XAnimationSprite;
import a5game.motion.XColorRect;
import a5game.motion.XDelayTime;
import a5game.motion.XFadeTo;
import a5game.motion.XLabel;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import com.raldador.race.data.UserData;
import com.raldador.race.view.GameStateView;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.xui.components.ChargeLayer;
import com.raldador.tools.ScreenManager;

public class XGSCombat extends XGSGameStateBase {
    private XSprite bg = null;
    private XButtonGroup buttons = new XButtonGroup();

    private XButton btn_close = null;
    private XButton btn_award = null, btn_rank = null;
    /**
     * Level buttons, indexed 0 to 4; init gives each one its index as its command.
     */
    private XButton[] btn_level = new XButton[5];
    /**
     * Kept in an array so that cycle can advance each arrow animation every frame.
     */
    private XAnimationSprite[] am_arrow = new XAnimationSprite[5];
    /**
     * Per-button slide delay, set in init to 0.1 s times the index (0, 0.1 … 0.4 s), so the
     * buttons move in and out one after another.
     */
    private float[] in_time = new float[5];

    private XSprite total_data_bg = null;

    /**
     * Number of pending motions whose delegate is this screen. The move helpers and open's fade
     * add one, and onMotionFinish subtracts one.
     */
    private int i_motion = 0;
    /**
     * Stays -1 until a level button is pressed. It then holds that button's id for the delayed
     * fade callback.
     */
    private int select_level = -1;

    public XGSCombat(GameStateView v) {
        super(v);
    }

    /**
     * Formats milliseconds as minutes:seconds:millis. For example, 65432 gives millis 432, minutes
     * 1 and seconds 65 - 60 = 5, so the result is "01:05:432".
     */
    private String getTime(long time) {
        // 豪秒
        int millis = (int) (time % 1000);
        // 分钟
        int minuts = (int) (time / 60000);
        // 秒钟
        int seconds = (int) ((time / 1000) - (minuts * 60));
        // 格式化输入
        return String.format("%02d:%02d:%03d", minuts, seconds, millis);
    }

    /**
     * Records the node's current y as the target, places it just above the top edge at -height,
     * then waits 0.1 s and slides it back over 0.2 s. Only the final move is delegated to this, so
     * the counter is decremented once.
     */
    private void moveDown(final XNode node) {
        i_motion++;
        final float pos_y = node.getPosY();
        node.setPosY(-node.getHeight());
        XMotion m2;
        m2 = new XDelayTime(.1f);
        m2.setDelegate(new XMotionDelegate() {

            @Override
            public void onMotionFinish(XMotion motion, XMotionNode node) {
                XNode n = (XNode) node;
                XMotion m;
                m = new XMoveTo(.2f, node.getPosX(), pos_y);
                m.setDelegate(XGSCombat.this);
                n.runMotion(m);
            }
        });
        node.runMotion(m2);
    }

    /**
     * Same pattern horizontally. The node jumps to the right screen edge, then after the given
     * delay slides back to the x it had on entry.
     */
    private void moveLeft(XNode node, float delay) {
        i_motion++;
        final float pos_x = node.getPosX();
        node.setPosX(screen.getRight());
        XMotion m2;
        m2 = new XDelayTime(delay);
        m2.setDelegate(new XMotionDelegate() {

            @Override
            public void onMotionFinish(XMotion motion, XMotionNode node) {
                XNode n = (XNode) node;
                XMotion m;
                m = new XMoveTo(.2f, pos_x, n.getPosY());
                m.setDelegate(XGSCombat.this);
                n.runMotion(m);
            }
        });
        node.runMotion(m2);
    }

    /**
     * Unlike moveLeft, this keeps no position. After the delay, the node ends at the right edge,
     * so open must set positions again before any node can slide back in.
     */
    private void moveRight(XNode node, float delay) {
        i_motion++;
        XMotion m2;
        m2 = new XDelayTime(delay);
        m2.setDelegate(new XMotionDelegate() {

            @Override
            public void onMotionFinish(XMotion motion, XMotionNode node) {
                XNode n = (XNode) node;
                XMotion m;
                m = new XMoveTo(.2f, screen.getRight(), n.getPosY());
                m.setDelegate(XGSCombat.this);
                n.runMotion(m);
            }
        });
        node.runMotion(m2);
    }

    /**
     * Slides the node to -height so it leaves through the top. It runs with no delay and counts as
     * one pending motion.
     */
    private void moveUp(XNode node) {
        i_motion++;
        XMotion m;
        m = new XMoveTo(.2f, node.getPosX(), -node.getHeight());
        m.setDelegate(this);
        node.runMotion(m);
    }

    /**
     * Positions are set absolutely first, because moveDown and moveLeft take each node's current
     * position as the slide target. After a level selection, those nodes sit off-screen. This also
     * resets bg alpha, which the selection fade left at 0.
     */
    private void open() {
        bg.setAlpha(1);
        btn_close.setPos(7, 7);
        btn_award.setPos(btn_close.getPosX() + btn_close.getWidth()
                + 10, btn_close.getPosY());
        btn_rank.setPos(btn_award.getPosX() + btn_award.getWidth(),
                btn_close.getPosY());
        for (int i = 0; i < btn_level.length; i++) {
            // Each button sits 20 px past the right edge. Its rows are spaced height - 32 apart,
            // starting at y = 56, so neighbouring buttons overlap by 32 px.
            btn_level[i].setPos(screen.getRight()-btn_level[i].getWidth()+20
                    , (btn_level[i].getHeight()-32)*i+56);
        }

        // Hidden first so it can fade back to full alpha after a 0.1 s delay timed on bg.
        total_data_bg.setAlpha(0);

        XMotion m2;
        i_motion++;
        m2 = new XDelayTime(.1f);
        m2.setDelegate(new XMotionDelegate() {

            @Override
            public void onMotionFinish(XMotion motion, XMotionNode node) {
                XMotion m;
                m = new XFadeTo(.2f, 1);
                m.setDelegate(XGSCombat.this);
                total_data_bg.runMotion(m);
            }
        });
        bg.runMotion(m2);

        moveDown(btn_close);
        moveDown(btn_award);
        moveDown(btn_rank);

        for (int i = 0; i < btn_level.length; i++) {
            moveLeft(btn_level[i], in_time[i]);
        }
    }

    @Override
    public void actionPerformed(XActionEvent event) {
        // Close sends a message to the parent view. Award and rank currently have empty branches.
        if (event.getSource() == btn_close) {
            parent.sendMessage(16777224, 0, 0, null);
        } else if (event.getSource() == btn_award) {
            // 奖品选择界面
        } else if (event.getSource() == btn_rank) {
            // 排行界面
        } else if (event.getId() < btn_level.length) {
            // 关卡选择
            buttons.setEnableOnAllButtons(false);
            XMotion m;
            select_level = event.getId();

            m = new XFadeTo(0.8f, 0);
            m.setDelegate(new XMotionDelegate() {
                @Override
                public void onMotionFinish(XMotion motion, XMotionNode node) {
                    // Stores the chosen index offset by 1000, so button 2 becomes 1002. This only
                    // runs after the 0.8 s background fade finishes.
                    UserData.instance().setCurrentLevel(select_level + 1000);
                    addComponent(new ChargeLayer(XGSCombat.this, ResDefine.FEE.COMBAT_ENTRY,
                            new XActionListener() {
                                @Override
                                public void actionPerformed(XActionEvent e) {
                                    buttons.setEnableOnAllButtons(true);
                                    // The ChargeLayer listener undoes both parts of the exit: it
                                    // re-enables input and rebuilds positions through open.
                                    open(); // 如果充值返回则重新打开场景
                                }
                            }));
                }
            });
            bg.runMotion(m);

            // Top buttons leave 0.3 s after the selection, in the order rank, award, close. The
            // level buttons slide right on their staggered delays.
            m = new XDelayTime(0.3f);
            m.setDelegate(new XMotionDelegate() {

                @Override
                public void onMotionFinish(XMotion motion, XMotionNode node) {
                    moveUp(btn_rank);
                    moveUp(btn_award);
                    moveUp(btn_close);
                }
            });
            btn_close.runMotion(m);

            // This fade has no delegate and is not counted in i_motion.
            XFadeTo xFadeTo =  new XFadeTo(0.2f,0);
            total_data_bg.runMotion(xFadeTo);

            for (int i = 0; i < btn_level.length; i++) {
                moveRight(btn_level[i], in_time[i]);
            }
        }
    }

    @Override
    public void cycle(float t) {
        super.cycle(t);
        if (buttons != null) {
            buttons.cycle();
        }
        // Arrows may be null before init fills the array, so each entry is checked.
        for (int i = 0; i < am_arrow.length; i++) {
            if (am_arrow[i] != null) {
                am_arrow[i].cycle(t);
            }
        }
    }

    @Override
    public boolean handleEvent(XMotionEvent e) {
        // Events go to the base state first and reach the button group only if the base state did
        // not handle them. True is returned in every case.
        if (super.handleEvent(e)) {

        } else if (buttons == null || !buttons.handleEvent(e)) {
        }
        return true;
    }

    @Override
    public void init() {
        super.init();

        // A full-screen opaque black rectangle sits behind bg, so the screen turns black when bg
        // fades to alpha 0.
        XColorRect cr = new XColorRect(0, 0, (int) ScreenManager
                .sharedScreenManager().getWidth(), (int) ScreenManager
                .sharedScreenManager().getHeight(), 0xff000000);
        addChild(cr);
        bg = new XSprite("img/combat_select/vs_bg2.jpg");
        bg.setPos(screen.getCenterX(), screen.getCenterY());
        addChild(bg);
        btn_close = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BACK_BTN);
        btn_close.setActionListener(this);
        buttons.addButton(btn_close);
        addChild(btn_close);

        btn_award = XButton.createImgsButton("img/combat_select/vs_jiangpin_btn.png");
        btn_award.setActionListener(this);
        buttons.addButton(btn_award);
        addChild(btn_award);

        btn_rank = XButton.createImgsButton("img/combat_select/vs_paihang_btn.png");
        btn_rank.setActionListener(this);
        buttons.addButton(btn_rank);
        addChild(btn_rank);


        total_data_bg = new XSprite("img/combat_select/vs_bg.png");
        // Anchored at the top-right: half the sprite's height down from the top, and 10 px past
        // the right edge.
        total_data_bg.setPos(screen.getRight() - total_data_bg.getWidth() * .5f+10,
                total_data_bg.getHeight() * .5f);
        addChild(total_data_bg);
        {
            XLabelAtlas la = new XLabelAtlas(48, ResDefine.DRIVERVIEW.GUIDE_DENGJI_TEXT, "12345", 10);
            la.setAnchorPoint(0, .5f);
            la.setScale(.7f);
            la.setPos(-75, 0);
            total_data_bg.addChild(la);

            XLabel ll = new XLabel(getTime(0), 20, 4);
            ll.setPos(130, 7);
            total_data_bg.addChild(ll);

        }

        for (int i = 0; i < btn_level.length; i++) {
            btn_level[i] = XButton.createImgsButton(ResDefine.CombatSelect.SELECT_GUANKA_CHOSE[i]);
            btn_level[i].setActionListener(this);
            btn_level[i].setCommand(i);
            buttons.addButton(btn_level[i]);

            addChild(btn_level[i]);

            {

                XSprite sprite = new XSprite("img/combat_select/vs_zuijiajilv.png");
                sprite.setAnchorPoint(0, 1);
                sprite.setPos(30, btn_level[i].getHeight() - 30);
                btn_level[i].addChild(sprite);

                // Every level shows the fixed value getTime(600000), which is "10:00:000".
                XLabel la = new XLabel(getTime(10 * 60 * 1000), 16);
                la.setAnchorPoint(0, 1);
                la.setPos(sprite.getPosX() + sprite.getWidth(), sprite.getPosY() - 20);
                btn_level[i].addChild(la);

            }

            {
                am_arrow[i] = new XAnimationSprite("img/combat_select/jiantou.am", "img/combat_select/vs_jiantou.png");
                // Placed 90 px from the button's right side and vertically centred minus 3 px.
                // Each arrow starts animation 0 with looping on.
                am_arrow[i].setPos(btn_level[i].getWidth() - 90,
                        btn_level[i].getHeight() * .5f - 3);
                btn_level[i].addChild(am_arrow[i]);
                am_arrow[i].getAnimationElement().startAnimation(0, true);
            }

            in_time[i] = .1f * i;
        }

        // Runs after every widget exists, because open dereferences them all.
        open();
    }

    @Override
    public void onAnimationFinish(XAnimationSprite img) {
    }

    @Override
    public void onBackPressed() {
        // Back acts as close only when no overlay component, such as a ChargeLayer, is open.
        if (components.isEmpty()) { // 当前没alert，则触发返回
            actionPerformed(new XActionEvent(btn_close));
        }
    }

    @Override
    public void onMotionFinish(XMotion motion, XMotionNode node) {
        // Called for each counted motion that completes.
        i_motion--;
    }

}
