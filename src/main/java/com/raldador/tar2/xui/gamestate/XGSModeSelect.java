/*
 * Builds and runs a mode-selection screen. init lays out a background with looping animation
 * strips and three sprite-backed buttons that slide in one after another; touches are ignored
 * until a one-second delay sets canTouch. Each frame, cycle recomputes the remaining time from
 * UserData and calls goldGameShow, which switches the gold button's overlay between a countdown
 * and a ticket count. actionPerformed handles presses: back and life send messages to the parent
 * view, tournament shows a toast, and gold either spends a ticket to start a GameView or opens
 * GoldTicketTips. When teach step 12 is not yet recorded, init also runs an unlock animation, a
 * story and a teach layer that takes every touch.
 */
package com.raldador.tar2.xui.gamestate;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTextureCache;
import a5game.common.XTool;
import a5game.lucidanimation.AnimationElement;
import a5game.lucidanimation.AnimationFile;
import a5game.motion.XAnimationSprite;
import a5game.motion.XAnimationSpriteDelegate;
import a5game.motion.XDelayTime;
import a5game.motion.XEaseIn;
import a5game.motion.XEaseOut;
import a5game.motion.XFadeTo;
import a5game.motion.XLabel;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveBy;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XRotateBy;
import a5game.motion.XSequence;
import a5game.motion.XSprite;
import a5game.motion.XTeachLayer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.Toast;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.UserData;
import com.raldador.race.service.SoundManager;
import com.raldador.race.service.Utils;
import com.raldador.race.view.GameStateView;
import com.raldador.race.view.GameView;
import com.raldador.race.xui.components.GoldTicketTips;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.data.StoryInfo;
import com.raldador.tar2.xui.components.StoryLayer;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;
import com.raldador.tools.UIHelper;
import com.raldador.tools.XDReader;

import java.util.Vector;

public class XGSModeSelect extends XGSGameStateBase {

    /**
     * Tag of the countdown sprite on the gold button; goldGameShow uses it to find and remove that
     * sprite once tickets are available.
     */
    private static final int GENGXINSHIJIAN_STRING = 222;

    /**
     * Holds the back, life, gold and tournament buttons; cycle and handleEvent forward to it.
     */
    XButtonGroup buttons = new XButtonGroup();

    private XSprite shengyumenpiao_txt = null;

    private XSprite daojishi_txt = null;

    private final static int SHENGYUMENPIAO_STRING = 111;

    /**
     * Gates actionPerformed: every press is dropped while false. It becomes true after the
     * one-second entrance delay, or at the end of the teach flow.
     */
    private boolean canTouch = false;

    /**
     * The three button tags let moveToLeftandFade pick which button gets the final settle motion.
     */
    private static final int BTN_GOLD = 666;

    private static final int BTN_LIFE = 555;

    private static final int BTN_ZHENGBA = 777;

    XSprite bg = null;

    XSprite bgMoshi0 = null;

    XSprite moshixuanze_txt = null;

    /**
     * Tags that tell guangbanMove which direction and reset position to use.
     */
    private static final int GUANGBAN1 = 333;

    private static final int GUANGBAN2 = 444;

    XSprite guangban1 = null;

    XSprite guangban2 = null;

    XSprite gold_black = null;

    XSprite back_black = null;

    XAnimationSprite moshi_am = null;

    /**
     * The four light-strip sprites, in creation order; each strip's tag equals its index, and
     * initGuangtiao reads that tag.
     */
    Vector<XAnimationSprite> moshiGuang = new Vector<>();

    XAnimationSprite unlock_am = null;

    /**
     * The gold button only starts a game or opens the ticket tips while this is true; the teach
     * flow clears it in init and sets it again when the story closes.
     */
    private boolean unlock = true;

    /**
     * Filled from the story data once the unlock animation ends; entry 5 is the one shown.
     */
    Vector<StoryInfo> story_list = new Vector<>();

    StoryLayer storyLayer = null;

    /**
     * Once set, handleEvent passes every event only to this layer, and onBackPressed does nothing.
     */
    XTeachLayer teachLayer = null;

    XButton btn_back = null;

    XButton btn_life_game = null;

    XButton btn_tournament_game = null;

    XButton btn_gold_game = null;

    XSprite sprite_life = null;

    XSprite sprite_gold = null;

    XSprite sprite_tournament = null;

    /**
     * Screen centre captured in init; centerX * 2 is used as an x far enough right to start
     * slide-in motions off screen.
     */
    private float centerX = 0;

    private float centerY = 0;

    /**
     * Invisible node that only carries the delay motions chaining the entrance animations.
     */
    private XNode nodeMove = null;

    /**
     * Milliseconds left until the stored time count 1, recomputed every frame in cycle and
     * formatted by getTime.
     */
    private long time = 0;

    XLabel label_time = null;

    /**
     * Cached ticket count, reread from UserData on every goldGameShow call and decremented when a
     * gold game starts.
     */
    private int ticket = 0;

    private XLabelAtlas label_ticket = null;

    public XGSModeSelect(GameStateView parent) {

        super(parent);

    }

    /**
     * Attaches the sprite to bgMoshi0 and slides it in from x = centerX * 2 back to the position
     * it had before this call, over 0.5 s, while starting a 0.8 s fade to full alpha on the same
     * sprite.
     */
    private void TXTmoveToLeftandFade(XSprite obj) {

        bgMoshi0.addChild(obj);

        float oldX = obj.getPosX();

        float oldY = obj.getPosY();

        // The original position is read first, so the sprite ends exactly where init placed it.
        obj.setPos(centerX * 2, oldY);

        XMoveTo moveTo = new XMoveTo(0.5f, oldX, oldY);

        XFadeTo fade = new XFadeTo(0.8f, 1.0f);

        obj.runMotion(moveTo);

        obj.runMotion(fade);

    }

    /**
     * Runs every frame from cycle. It refreshes the ticket count, then shows either the countdown
     * sprite with label_time (no tickets) or the ticket sprite with label_ticket (one or more).
     * The sprites and labels are created only once and afterwards just get their text updated; the
     * sprite for the other case is removed by tag.
     */
    private void goldGameShow() {
        UIHelper.freshGoldModeTicket();
        ticket = UserData.instance().getCountValue(ResDefine.STORE.GOLD_MODE_TICKET);
        if (ticket <= 0) {
            if (btn_gold_game.getChild(SHENGYUMENPIAO_STRING) != null) {
                btn_gold_game.getChild(SHENGYUMENPIAO_STRING).removeFromParent();
            }

            if (daojishi_txt == null) {
                daojishi_txt = new XSprite(ResDefine.MODESELECTVIEW.DAOJISHI_TEXT);
                // Places the text in the lower half of the button: with a button height of 200 and
                // a text height of 30, y = 100 - 30 - 7 = 63.
                daojishi_txt.setPos(-10, btn_gold_game.getHeight() / 2 - daojishi_txt.getHeight() - 7);
                daojishi_txt.setTag(GENGXINSHIJIAN_STRING);
                btn_gold_game.addChild(daojishi_txt);
            }

            // An existing label only gets new text; on the first call the block below creates it
            // with the current text instead.
            if (label_time != null) {
                label_time.setString(getTime());
            }

            if (label_time == null) {
                label_time = new XLabel(getTime(), 22, 3);
                label_time.setPos(40, 0);
                daojishi_txt.addChild(label_time);
            }
        } else {

            if (btn_gold_game.getChild(GENGXINSHIJIAN_STRING) != null) {

                btn_gold_game.getChild(GENGXINSHIJIAN_STRING).removeFromParent();

            }

            if (shengyumenpiao_txt == null) {

                shengyumenpiao_txt = new XSprite(ResDefine.MODESELECTVIEW.SHENGYUMENPIAO_TEXT);
                shengyumenpiao_txt.setTag(SHENGYUMENPIAO_STRING);
                shengyumenpiao_txt.setPos(-4, btn_gold_game.getHeight() / 2 - shengyumenpiao_txt.getHeight() - 7);
                btn_gold_game.addChild(shengyumenpiao_txt);
            }

            if (label_ticket != null) {
                // "%01d" prints at least one digit, so 3 gives "3" and 12 gives "12".
                label_ticket.setString(String.format("%01d", ticket));
            }

            if (label_ticket == null) {

                label_ticket = new XLabelAtlas(48, ResDefine.GOLDTICKET.TIME_TEXT, String.format("%01d", ticket), 0xb);
                // Scaled to 0.7 and anchored at its centre, so the count is centred on the point
                // 32 px right of the ticket text's origin.
                label_ticket.setScale(0.7f);
                label_ticket.setAnchorPoint(0.5f, 0.5f);
                label_ticket.setPos(32, 0);
                shengyumenpiao_txt.addChild(label_ticket);
            }
        }
    }

    /**
     * Starts one sweep of a light sprite: a 1.7 s fade to alpha 0 and a 2.6 s slide by the full
     * screen width (2 * centerX), leftwards for GUANGBAN1 and rightwards for GUANGBAN2. The fade
     * ends first, so the sprite stays invisible for the last 0.9 s of the slide. Sprites with any
     * other tag are left untouched.
     */
    private void guangbanMove(XSprite obj) {

        if (obj.getTag() == GUANGBAN1) {

            XMoveBy moveBy = new XMoveBy(2.6f, -centerX * 2, 0);
            // When the slide ends, the sprite is restored to full alpha and to its init position,
            // and the sweep starts again, so it repeats for as long as the screen runs.
            moveBy.setDelegate(new XMotionDelegate() {
                @Override
                public void onMotionFinish(XMotion motion, XMotionNode target) {

                    target.setAlpha(1.0f);
                    target.setPosX(428);
                    target.setPosY(-201);
                    guangbanMove(guangban1);
                }
            });

            XFadeTo fadeTo = new XFadeTo(1.7f, 0.0f);

            obj.runMotion(fadeTo);

            obj.runMotion(moveBy);

        } else if (obj.getTag() == GUANGBAN2) {

            XMoveBy moveBy = new XMoveBy(2.6f, centerX * 2, 0);
            moveBy.setDelegate(new XMotionDelegate() {
                @Override
                public void onMotionFinish(XMotion motion, XMotionNode target) {

                    target.setAlpha(1.0f);
                    target.setPosX(-416);
                    target.setPosY(220);
                    guangbanMove(guangban2);
                }
            });

            XFadeTo fadeTo = new XFadeTo(1.7f, 0.0f);

            obj.runMotion(fadeTo);

            obj.runMotion(moveBy);
        }
    }

    /**
     * Slides the button in from x = centerX * 2 and fades its sprite bk from alpha 0 to 1 in 0.2
     * s. The ease-out move stops 8 px short of the resting x, and the delegate chosen by tag then
     * eases the last 8 px so the button settles. For example, a resting x of 100 gives a move to
     * 92 in 0.18 s, then a move by +8 in 0.1 s back to 100. A button with none of the three tags
     * gets no settle step and stays 8 px left.
     */
    private void moveToLeftandFade(XSprite bk, final XButton obj) {// 淡入淡出

        bg.addChild(obj);

        float oldX = obj.getPosX();

        float oldY = obj.getPosY();

        obj.setPos(centerX * 2, oldY);

        XEaseOut moveTo = new XEaseOut(new XMoveTo(0.18f, oldX - 8, oldY), 2);

        if (obj.getTag() == BTN_LIFE) {

            moveTo.setDelegate(new XMotionDelegate() {
                @Override
                public void onMotionFinish(XMotion motion, XMotionNode target) {
                    btn_life_game.runMotion(new XEaseIn(new XMoveBy(0.1f, 8, 0), 2));

                }
            });

        } else if (obj.getTag() == BTN_GOLD) {

            moveTo.setDelegate(new XMotionDelegate() {
                @Override
                public void onMotionFinish(XMotion motion, XMotionNode target) {
                    btn_gold_game.runMotion(new XEaseIn(new XMoveBy(0.1f, 8, 0), 2));
                }
            });

        } else if (obj.getTag() == BTN_ZHENGBA) {

            moveTo.setDelegate(new XMotionDelegate() {
                @Override
                public void onMotionFinish(XMotion motion, XMotionNode target) {
                    btn_tournament_game.runMotion(new XEaseIn(new XMoveBy(0.1f, 8, 0), 2));

                }
            });

        }

        XFadeTo fade = new XFadeTo(0.2f, 1.0f);

        // The button moves while its child sprite fades; the fade is run on bk because init made
        // the sprites transparent, not the buttons.
        obj.runMotion(moveTo);

        bk.runMotion(fade);

    }

    @Override
    public void actionPerformed(final XActionEvent event) {
        // Also blocks all input during the entrance animation and while the teach flow is pending.
        if (!canTouch) {// 模式选择解锁
            return;
        }

        if (event.getSource() == btn_back) {
            // The back and life buttons only send a message to the parent view, with no arguments.
            parent.sendMessage(16777218, 0, 0, null);
        } else if (event.getSource() == btn_life_game) {
            parent.sendMessage(16777219, 0, 0, null);
        } else if (event.getSource() == btn_tournament_game) {
            // A Toast has to be created on the Android UI thread, so it is posted through the
            // activity.
            RaceActivity.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Utils.getActivity(), "争霸赛即将开启，敬请期待", Toast.LENGTH_LONG).show();
                }
            });
        } else if (event.getSource() == btn_gold_game) {
            // Pressing gold records teach step 12 and saves it, so the next init skips the unlock
            // and story flow.
            if (!UserData.instance().isGameTeach(12)) {
                UserData.instance().setGameTeach(12);
                UserData.instance().save();
            }
            if (unlock) {

                // One ticket starts the game with come-from flag 1, and the reduced count is
                // written back: with 2 tickets the game starts and the stored count becomes 1.
                // With none, the ticket tips component is added instead.
                if (ticket >= 1) {
                    UserData.instance().setComeFromFlag(1);
                    RaceActivity.getInstance().changeGameState(new GameView());
                    ticket--;
                    UserData.instance().setCountValue(ResDefine.STORE.GOLD_MODE_TICKET, ticket);
                } else {
                    GoldTicketTips goldTicketTips = new GoldTicketTips(this);
                    addComponent(goldTicketTips);
                }
            }
        }
    }

    /**
     * Per-frame update: advances the button group, the gold countdown and ticket overlay, and the
     * two animation sprites that need a manual cycle call.
     */
    @Override
    public void cycle(float elapsed) {
        super.cycle(elapsed);
        if (buttons != null) {
            buttons.cycle();
        }

        if (btn_gold_game != null) {
            // Remaining time is the stored time count minus the current time; once it reaches zero
            // or below the ticket refresh is called. With a stored value 90,000 ms ahead, time is
            // 90000 and getTime gives "00:01:30".
            time = UserData.instance().getTimeCount(1) - System.currentTimeMillis();
            if (time <= 0) {
                UIHelper.freshGoldModeTicket();
            }
            goldGameShow();
            Debug.logd("GOLD_TICKET_TIPS", "time(>0) = " + getTime());
        }

        if (moshi_am != null) {
            moshi_am.cycle(elapsed);
        }

        for (int i = 0; i < 4; i++) {// 光条

            if (moshiGuang.elementAt(i) == null) {

                XAnimationSprite anim = moshiGuang.elementAt(i);
                if (i < 3) {
                    anim.getAnimationElement().startAnimation(1, true);
                } else {
                    anim.getAnimationElement().startAnimation(2, true);
                }
            }
        }

        if (unlock_am != null) {
            unlock_am.cycle(elapsed);
        }

    }

    /**
     * Splits time into whole hours, the minutes left over and the seconds left over. For 3,725,000
     * ms: hour = 1, minute = 62 - 60 = 2, second = 3725 - 120 - 3600 = 5, giving "01:02:05".
     */
    public String getTime() {
        Debug.logd("GOLD_TICKET_TIPS", "time = " + time);
        int hour = (int) (time / 3600000);
        int minute = (int) (time / 60000 - hour * 60);
        int second = (int) (time / 1000 - minute * 60 - hour * 60 * 60);
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }

    /**
     * While a teach layer exists it receives every event and nothing else does; otherwise the base
     * class components get the event first, then the buttons. The method returns true in every
     * case, so this state always consumes the event.
     */
    @Override
    public boolean handleEvent(XMotionEvent event) {
        if (teachLayer != null) {
            teachLayer.handleEvent(event);
        } else {
            if (super.handleEvent(event)) {
                return true;
            }
            if (buttons != null) {
                if (buttons.handleEvent(event)) {
                    return true;
                }
            }

        }

        return true;
    }

    @Override
    public void init() {

        super.init();

        // Positions of the sprites added to bgMoshi0 and the custom touch areas are based on this
        // centre.
        centerX = ScreenManager.sharedScreenManager().getCenterX();

        centerY = ScreenManager.sharedScreenManager().getCenterY();

        bg = new XSprite(ResDefine.MODESELECTVIEW.MOSHI_BG);

        bg.setPos(screen.getCenterX(), screen.getCenterY());

        addChild(bg, 0);

        // One animation file and one bitmap are shared by moshi_am and the four strips; moshi_am
        // plays animation 0, strips with tags 0 and 1 play animation 2, and strips with tags 2 and
        // 3 play animation 1.
        AnimationFile animatFrame1 = new AnimationFile();

        animatFrame1.load(ResDefine.MODESELECTVIEW.MOSHIXUANZE_AM);

        Bitmap[] bitmapMoshi = new Bitmap[1];

        bitmapMoshi[0] = XTextureCache.getInstance().getBitmap(ResDefine.MODESELECTVIEW.MOSHIXUANZE_PNG);

        moshi_am = new XAnimationSprite(animatFrame1, bitmapMoshi);

        moshi_am.setPos(0, 0);

        bg.addChild(moshi_am);

        moshi_am.getAnimationElement().startAnimation(0, true);// 模式宣泽动画

        for (int i = 0; i < 4; i++) {

            XAnimationSprite guangtiao = new XAnimationSprite(animatFrame1, bitmapMoshi);

            guangtiao.setPos(0, 0);

            bg.addChild(guangtiao);

            moshiGuang.addElement(guangtiao);

            // The tag has to be set before initGuangtiao, which picks the strip's y range from it.
            guangtiao.setTag(i);

            initGuangtiao(guangtiao);

            if (i < 2) {

                guangtiao.getAnimationElement().startAnimation(2, true);

            } else {

                guangtiao.getAnimationElement().startAnimation(1, true);
            }

        }

        bgMoshi0 = new XSprite(ResDefine.MODESELECTVIEW.MOSHI_MOSHI0_BG);

        bgMoshi0.setPos(centerX, centerY);

        addChild(bgMoshi0);

        moshixuanze_txt = new XSprite(ResDefine.MODESELECTVIEW.MOSHIXUANZE_TXT);

        moshixuanze_txt.setPos(316.0f, -214.5f);

        // The title is not added to a parent here; TXTmoveToLeftandFade attaches it and fades it
        // in during the entrance.
        moshixuanze_txt.setAlpha(0.0f);

        guangban2 = new XSprite(ResDefine.MODESELECTVIEW.MOSHI_GUANGBAN_TEX);

        guangban2.setPos(-416, 220);

        guangban2.setTag(GUANGBAN2);

        guangban1 = new XSprite(ResDefine.MODESELECTVIEW.MOSHI_GUANGBAN_TEX);

        guangban1.setPos(428, -201);

        guangban1.setTag(GUANGBAN1);

        // As children of bgMoshi0, which sits at the screen centre, these positions are offsets
        // from the centre and match the reset positions in guangbanMove.
        bgMoshi0.addChild(guangban1);

        bgMoshi0.addChild(guangban2);

        btn_back = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BACK_BTN);

        btn_back.setPos(7, 7);

        btn_back.setActionListener(this);

        buttons.addButton(btn_back);

        addChild(btn_back, 1);

        sprite_life = new XSprite(ResDefine.MODESELECTVIEW.ZHIYESHENGYA_BTN);

        sprite_gold = new XSprite(ResDefine.MODESELECTVIEW.HUANGJINSAI_BTN);

        sprite_tournament = new XSprite(ResDefine.MODESELECTVIEW.ZHENGBASAI_BTN);

        // All three button sprites start transparent, and moveToLeftandFade fades them in.
        sprite_life.setAlpha(0.0f);

        sprite_gold.setAlpha(0.0f);

        sprite_tournament.setAlpha(0.0f);

        XSprite zhengbasai_black = new XSprite(ResDefine.MODESELECTVIEW.ZHENGBASAI_BLACK_BTN);

        // The tournament sprite always keeps its dark overlay at tag 1 and its text at tag 2; the
        // gold sprite uses the same tags in the teach branch, and the unlock flow removes children
        // by them.
        sprite_tournament.addChild(zhengbasai_black, 1, 1);

        XSprite unlockTxt = new XSprite(ResDefine.MODESELECTVIEW.UNLOCK2);

        sprite_tournament.addChild(unlockTxt, 2, 2);

        sprite_tournament.getChild(2).setPos(-10, -2);

        btn_life_game = XButton.createSpriteButton(sprite_life);

        btn_life_game.setPos(-btn_life_game.getWidth() + 13,

                -btn_life_game.getHeight() * 0.5f + 172.0f);

        btn_life_game.setActionListener(this);

        btn_life_game.setTag(BTN_LIFE);

        buttons.addButton(btn_life_game);

        // Converts the button's offset from the centre into the screen position of the sprite's
        // top-left corner: with centerX 640, posX -300 and a width of 280, touchX = 640 - 300 -
        // 140 = 200. It runs before moveToLeftandFade moves the button off screen, so the touch
        // area uses the resting position.
        int touchX = (int) centerX + (int) btn_life_game.getPosX() - sprite_life.getWidth() / 2;

        int touchY = (int) centerY + (int) btn_life_game.getPosY() - sprite_life.getHeight() / 2;

        btn_life_game.setCustomTouchPos(touchX, touchY);

        btn_life_game.setTouchRangeScale(0.98f);

        btn_gold_game = XButton.createSpriteButton(sprite_gold);

        // Gold sits 285 px right of life and tournament 260 px right of gold, all at the same y.
        btn_gold_game.setPos(btn_life_game.getPosX() + 285, btn_life_game.getPosY());

        btn_gold_game.setActionListener(this);

        btn_gold_game.setTag(BTN_GOLD);

        buttons.addButton(btn_gold_game);

        int touchX1 = (int) centerX + (int) btn_gold_game.getPosX() - sprite_gold.getWidth() / 2;

        int touchY1 = (int) centerY + (int) btn_gold_game.getPosY() - sprite_gold.getHeight() / 2;

        btn_gold_game.setCustomTouchPos(touchX1, touchY1);

        btn_gold_game.setTouchRangeScale(0.98f);

        btn_tournament_game = XButton.createSpriteButton(sprite_tournament);

        btn_tournament_game.setPos(btn_gold_game.getPosX() + 260, btn_life_game.getPosY());

        btn_tournament_game.setActionListener(this);

        btn_tournament_game.setTag(BTN_ZHENGBA);

        buttons.addButton(btn_tournament_game);

        int touchX2 = (int) centerX + (int) btn_tournament_game.getPosX() - sprite_tournament.getWidth() / 2;

        int touchY2 = (int) centerY + (int) btn_tournament_game.getPosY() - sprite_tournament.getHeight() / 2;

        btn_tournament_game.setCustomTouchPos(touchX2, touchY2);

        btn_tournament_game.setTouchRangeScale(0.98f);

        AnimationFile animatFrame2 = new AnimationFile();

        animatFrame2.load(ResDefine.MODESELECTVIEW.UNLOCK_AM);

        Bitmap[] bitmapUnlock = new Bitmap[1];

        bitmapUnlock[0] = XTextureCache.getInstance().getBitmap(ResDefine.MODESELECTVIEW.UNLOCK_PNG);

        unlock_am = new XAnimationSprite(animatFrame2, bitmapUnlock);

        unlock_am.setPos(-10.5f, 5);

        // The unlock animation sits on the gold button at z 2 and is advanced by cycle.
        btn_gold_game.addChild(unlock_am, 2);

        nodeMove = new XNode();

        nodeMove.init();

        addChild(nodeMove);

        // Staggered entrance: life starts now, gold after 0.05 s, then tournament and the title
        // after another 0.05 s, each step started from the previous delay's delegate.
        moveToLeftandFade(sprite_life, btn_life_game);// 入场动画1

        XDelayTime delayTime = new XDelayTime(0.05f);

        delayTime.setDelegate(new XMotionDelegate() { // 入场动画2
            @Override
            public void onMotionFinish(XMotion motion, XMotionNode target) {

                moveToLeftandFade(sprite_gold, btn_gold_game);

                XDelayTime delay1 = new XDelayTime(0.05f);

                delay1.setDelegate(new XMotionDelegate() { // 入场动画3
                    @Override
                    public void onMotionFinish(XMotion motion, XMotionNode target) {

                        moveToLeftandFade(sprite_tournament, btn_tournament_game);

                        TXTmoveToLeftandFade(moshixuanze_txt);
                    }
                });

                nodeMove.runMotion(delay1);
            }

        });

        nodeMove.runMotion(delayTime);

        // This one-second delay runs alongside the entrance chain; when it ends, touches are
        // accepted and both light sweeps start.
        XDelayTime deplay2 = new XDelayTime(1.0f);

        deplay2.setDelegate(new XMotionDelegate() {
            @Override
            public void onMotionFinish(XMotion motion, XMotionNode target) {

                canTouch = true;

                guangbanMove(guangban1);

                guangbanMove(guangban2);
            }
        });

        nodeMove.runMotion(deplay2);

        // Grey, darkened copy of the back image laid over the back button; it stays hidden until
        // the teach layer appears.
        back_black = new XSprite(ResDefine.HOMEVIEW.JIDI_BACK_BTN);

        back_black.darkMode(true);

        back_black.setAnchorPoint(0, 0);

        back_black.setColor(Color.argb(255, 123, 123, 123));

        btn_back.addChild(back_black, 1);

        back_black.setVisible(false);

        // First visit to gold mode: locks the gold button, stops the other buttons from responding
        // to touch by setting their touch range to 0, and covers the gold sprite with a dark
        // overlay and text.
        if (!UserData.instance().isGameTeach(12)) {
            unlock = false;

            canTouch = false;

            btn_back.setTouchRangeScale(0.0f);// 禁止返回键
            btn_life_game.setTouchRangeScale(0.0f);
            btn_tournament_game.setTouchRangeScale(0.0f);

            XSprite goldBlack = new XSprite(ResDefine.MODESELECTVIEW.HUANGJINSAI_BLACK_BTN);

            sprite_gold.addChild(goldBlack, 1, 1);

            XSprite unlockTxt2 = new XSprite(ResDefine.MODESELECTVIEW.UNLOCK2);

            sprite_gold.addChild(unlockTxt2, 2, 2);

            sprite_gold.getChild(2).setPos(-10, -2);

            XNode timeNode = new XNode();

            timeNode.init();

            addChild(timeNode);

            XDelayTime delay = new XDelayTime(1);

            // After one second the unlock animation plays once and the text at tag 2 is removed.
            // When the animation ends, the dark overlay is removed, the story is loaded and shown,
            // and closing the story opens the teach layer on the gold button and turns unlock and
            // canTouch back on.
            delay.setDelegate(new XMotionDelegate() {
                @Override
                public void onMotionFinish(XMotion motion, XMotionNode target) {

                    unlock_am.getAnimationElement().startAnimation(0, false);

                    if (sprite_gold.getChild(2) != null) {

                        sprite_gold.getChild(2).removeFromParent();
                    }

                    unlock_am.setDelegate(new XAnimationSpriteDelegate() {
                        @Override
                        public void onAnimationFinish(XAnimationSprite target) {
                            if (sprite_gold.getChild(1) != null) {
                                sprite_gold.getChild(1).removeFromParent();
                            }

                            XDReader story_info = XDReader.create(ResDefine.GameTeachRes.DATA_STORY);
                            // One StoryInfo is built from the same reader for each record it
                            // reports; story_list.get(5) below needs at least six records.
                            for (int i = 0; i < story_info.getRecordCount(); i++) {
                                StoryInfo info = new StoryInfo(story_info);
                                story_list.add(info);
                            }

                            SoundManager.instance().playSound("tar2_sound/voice_gold.ogg");
                            storyLayer = StoryLayer.create(story_list.get(5), new XActionListener() {
                                @Override
                                public void actionPerformed(XActionEvent event) {

                                    teachLayer = new XTeachLayer(0, btn_gold_game);
                                    addChild(teachLayer);

                                    AnimationElement teachGold = new AnimationElement(ResDefine.MODESELECTVIEW.UNLOCK_AM,
                                            ResDefine.MODESELECTVIEW.UNLOCK_PNG);
                                    // Animation 1 of the unlock resources is shown inside the
                                    // teach layer, offset from the gold button.
                                    teachGold.startAnimation(1);
                                    teachGold.setPosX(-141.0f);
                                    teachGold.setPosY(-160.0f);
                                    teachLayer.addAnim(teachGold);

                                    teachLayer.setVisible(true);

                                    back_black.setVisible(true);

                                    unlock = true;

                                    canTouch = true;

                                }     });
                            addComponent(storyLayer);
                        }
                    });
                }
            });
            timeNode.runMotion(delay);
        }
    }

    @Override
    public void onAnimationFinish(XAnimationSprite target) {
    }

    /**
     * Acts only when no component such as a story or the ticket tips is open and no teach layer
     * exists; it then behaves like a back press and is still subject to canTouch.
     */
    @Override
    public void onBackPressed() {
        if (components.isEmpty() && teachLayer == null) {
            actionPerformed(new XActionEvent(btn_back));
        }
    }

    @Override
    public void onMotionFinish(XMotion motion, XMotionNode target) {
    }

    /**
     * Places a light strip at x = -30 with a random tilt between -10 and 10 degrees and a random y
     * range chosen by tag: 0 gives -200 to -100, 1 gives -200 to 0, 2 gives 0 to 100, 3 gives 0 to
     * 200, and any other tag keeps y at 0. It then starts a repeating fade and a 4 s random
     * rotation; when the rotation ends, the method runs again on the same sprite and re-randomises
     * it.
     */
    public void initGuangtiao(XAnimationSprite obj) {

        float f = XTool.getNextFloat(-10f, 10f);

        float y = 0;

        float x = -30.0f;

        obj.setRotation(f);

        switch (obj.getTag()) {
            case 0:

                y = XTool.getNextFloat(-200f, -100f);
                break;
            case 1:

                y = XTool.getNextFloat(-200f, 0f);
                break;
            case 2:

                y = XTool.getNextFloat(0f, 100f);
                break;
            case 3:

                y = XTool.getNextFloat(0f, 200f);
                break;

        }

        obj.setPos(x, y);

        XRotateBy rotateBy = new XRotateBy(4.0f, XTool.getNextRnd(-20, 20));

        rotateBy.setDelegate(new XMotionDelegate() {
            @Override
            public void onMotionFinish(XMotion motion, XMotionNode target) {
                initGuangtiao((XAnimationSprite) target);
            }
        });

        XFadeTo fIn = new XFadeTo(0.5f, 1f);

        XDelayTime duration = new XDelayTime(3.0f);

        XFadeTo fOut = new XFadeTo(0.5f, 0f);

        // Fade in 0.5 s, hold 3 s, fade out 0.5 s: a 4 s cycle, the same length as the rotation.
        XSequence sequence1 = new XSequence(fIn, duration);

        XSequence sequence2 = new XSequence(sequence1, fOut);

        XRepeatForever repeat = new XRepeatForever(sequence2);

        obj.runMotion(repeat);

        obj.runMotion(rotateBy);

    }

}
