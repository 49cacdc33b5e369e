/*
 * The race moves only inside cycle, once per frame, and only while status is RACING and not
 * paused. addStory starts the race, and reaching the level's length calls finish. finish ranks the
 * player, saves a better score, and once the banner time runs out hands a GameResult to GameView.
 * Items and steering only set fields that cycle reads later. UserData holds the items, teach flags
 * and best scores, and GameView is told of progress through numbered messages.
 */
package com.raldador.race.componements;

import a5game.common.XMotionEvent;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.view.MotionEvent;

import com.raldador.race.data.GameResult;
import com.raldador.race.data.GameSettings;
import com.raldador.race.data.UserData;
import com.raldador.race.service.SoundManager;
import com.raldador.race.view.GameView;
import com.raldador.tools.XDReader;

/*
 * Stand-in for the race's 3D world (the jPCT renderer, the track and the physics), which is not
 * rebuilt here. A plain race model takes its place: the level's length and its opponents' paces
 * decide the rank and the time; items change the race (gas speeds the player up, a missile slows
 * the car ahead, a shield stops the next hit: the field fires once at the player half way);
 * steering (touch in control mode 1, the tilt sensor in mode 2) moves the player's car across the
 * road. It draws a plain picture of that model.
 */
public class JPCTGameView3D extends JPCTView3D {
    public static final String DATA_LEVELS = "data/levels.xd";
    /**
     * SPEED is the player's base pace in m/s. BANNER_SECONDS is how long the finish banner stays
     * before the result is sent.
     */
    static final float SPEED = 100, BANNER_SECONDS = 2;
    private static final int WAITING = 0, RACING = 1, FINISHED = 2;

    /** A level: id, type, length in metres, opponents' paces in m/s, tutorial sections and points. */
    public static class Level {
        public int id, level_type;
        float length;
        float[] paces;
        int[] sections;
        float[] points;

        static Level load(int id) {
            XDReader r = XDReader.create(DATA_LEVELS);
            // Reads up to getRecordCount records in order. The first record whose id field matches
            // is used, and if none matches the method throws.
            for (int n = r.getRecordCount(); n > 0; n--) {
                String[] f = r.nextRecord();
                if (Integer.parseInt(f[0]) == id) {
                    Level l = new Level();
                    l.id = id;
                    l.level_type = Integer.parseInt(f[1]);
                    l.length = Float.parseFloat(f[2]);
                    // Field 3 holds one pace per opponent. Field 4, which may be empty, holds
                    // comma-separated "section@fraction" pairs.
                    String[] p = f[3].split(","), t = f[4].isEmpty() ? new String[0] : f[4].split(",");
                    l.paces = new float[p.length];
                    for (int i = 0; i < p.length; i++) {
                        l.paces[i] = Float.parseFloat(p[i]);
                    }
                    l.sections = new int[t.length];
                    l.points = new float[t.length];
                    for (int i = 0; i < t.length; i++) {
                        String[] sp = t[i].split("@");
                        l.sections[i] = Integer.parseInt(sp[0]);
                        l.points[i] = Float.parseFloat(sp[1]) * l.length;
                    }
                    return l;
                }
            }
            throw new IllegalArgumentException("no level " + id);
        }
    }

    private final GameView gameView;
    public final Level level;
    private int status = WAITING;
    private boolean paused = true;
    float time = 0, player = 0, lane = 0, steer = 0, gas = 0, slow = 0, banner = 0;
    final float[] opponents, opponentSlow;
    boolean shield = false, hit = false;
    int controlMode, steerPointer = -1;
    private GameResult result = null;

    public JPCTGameView3D(GameView v) {
        gameView = v;
        v.sendMessage(3, 10, 0, null);
        level = Level.load(UserData.instance().getCurrentLevel());
        // Both arrays are sized by the number of opponents, and every opponent starts at 0 m like
        // the player.
        opponents = new float[level.paces.length];
        opponentSlow = new float[level.paces.length];
        controlMode = GameSettings.instance().getControlMode();
        v.sendMessage(3, 100, 0, null);
        v.sendMessage(4, 0, 0, null);
    }

    /** True while a story shows before the start; once it is gone the race starts. */
    public void addStory(boolean showing) {
        // The race starts only on the first call with false while still WAITING. Calls while
        // racing or finished change nothing.
        if (!showing && status == WAITING) {
            status = RACING;
            paused = false;
            SoundManager.instance().startEngine();
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isStatusRacing() {
        return status == RACING;
    }

    /** The race's own controls. */
    public JPCTGameView3D getUI() {
        return this;
    }

    public void onSettingControlModeChanged(int mode) {
        controlMode = mode;
        // Resetting steer and the held pointer stops steering carried over from the old mode.
        steer = 0;
        steerPointer = -1;
    }

    /** Uses one of the player's items: 0 missile, 1 gas, 2 shield. */
    public void usePowerItem(int item) {
        UserData ud = UserData.instance();
        // An item is spent only when the player owns one and the race is running, and the count is
        // saved before the item takes effect.
        if (ud.getItem(item) < 1 || status != RACING) {
            return;
        }
        ud.addItem(item, -1);
        ud.save();
        if (item == 0) {
            // Picks the nearest opponent strictly ahead. With the player at 300 and opponents at
            // 250, 420 and 350, it picks 350. If nobody is ahead, the missile is still spent.
            int ahead = -1;
            for (int i = 0; i < opponents.length; i++) {
                if (opponents[i] > player && (ahead < 0 || opponents[i] < opponents[ahead])) {
                    ahead = i;
                }
            }
            if (ahead >= 0) {
                // The hit opponent runs at half pace for two seconds, counted down in cycle.
                opponentSlow[ahead] = 2;
            }
        } else if (item == 1) {
            // Gas gives three seconds at 1.5 times speed.
            gas = 3;
        } else if (item == 2) {
            shield = true;
        }
    }

    /** Touch steering in control mode 1: held touches low on the left or right third steer. */
    public boolean handleTouchEvent(XMotionEvent e) {
        // Up and cancel end steering only for the pointer that owns it. This runs even when paused
        // or in tilt mode, so steer cannot stay stuck.
        boolean mine = e.getID() == steerPointer;
        if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            if (mine) {
                steer = 0;
                steerPointer = -1;
            }
            return mine;
        }
        if (paused || controlMode != 1) {
            return false;
        }
        // Zones are in design units. Touches above y 300 never steer; below that, x under 200
        // steers left and x over 654 steers right. For example, a touch at (100, 400) gives -1.
        float dir = e.getY() < 300 ? 0 : e.getX() < 200 ? -1 : e.getX() > 654 ? 1 : 0;
        // Only a down inside a steering zone claims the pointer, and only when none is already
        // held. Later events from the owner update steer, so dragging to the middle gives 0 but
        // keeps ownership.
        if (e.getAction() == MotionEvent.ACTION_DOWN && dir != 0 && steerPointer < 0) {
            steerPointer = e.getID();
            mine = true;
        }
        if (mine) {
            steer = dir;
        }
        return mine;
    }

    public void onSensorChanged(SensorEvent event) {
        if (controlMode == 2 && event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The y-axis acceleration is divided by 5 and clamped: 2.5 gives steer 0.5, and 5 or
            // more gives full steer.
            steer = Math.max(-1, Math.min(1, event.values[1] / 5));
        }
    }

    @Override
    public void cycle(float t) {
        // After finish the banner counts down. The result is sent once, on the frame it crosses
        // zero, because banner then stays at or below zero.
        if (status == FINISHED && banner > 0 && (banner -= t) <= 0) {
            gameView.sendMessage(1, 0, 0, result);
        }
        if (status != RACING || paused) {
            return;
        }
        time += t;
        // With gas and slow both active the pace is 100 × 1.5 × 0.5 = 75 m/s. The timers keep
        // falling below zero, and only a value above zero counts.
        player += SPEED * (gas > 0 ? 1.5f : 1) * (slow > 0 ? 0.5f : 1) * t;
        gas -= t;
        slow -= t;
        // Lane changes by at most 2 per second within -1 to 1, so crossing from one edge to the
        // other takes a full second.
        lane = Math.max(-1, Math.min(1, lane + steer * 2 * t));
        for (int i = 0; i < opponents.length; i++) {
            opponents[i] += level.paces[i] * (opponentSlow[i] > 0 ? 0.5f : 1) * t;
            opponentSlow[i] -= t;
        }
        // The hit fires once, on the first frame the player passes half the level. A shield
        // absorbs it; otherwise the player runs at half speed for 2 s.
        if (!hit && player >= level.length / 2) {
            hit = true;
            if (shield) {
                shield = false;
            } else {
                slow = 2;
            }
        }
        UserData ud = UserData.instance();
        // At most one tutorial section triggers per frame, and the break leaves any others for
        // later frames. Each section's flag is saved, so it never triggers again.
        for (int i = 0; i < level.sections.length; i++) {
            if (player >= level.points[i] && !ud.isGameTeach(level.sections[i])) {
                ud.setGameTeach(level.sections[i]);
                ud.save();
                gameView.sendMessage(10, level.sections[i], 0, null);
                break;
            }
        }
        // Finish is checked after this frame's movement, so opponents who reach the length in the
        // same frame rank ahead.
        if (player >= level.length) {
            finish();
        }
    }

    private void finish() {
        status = FINISHED;
        int rank = 1;
        // Rank is 1 plus the number of opponents at or past the length at that moment. For
        // example, two opponents past the line gives rank 3.
        for (float o : opponents) {
            rank += o >= level.length ? 1 : 0;
        }
        // Rank 1 scores 3, rank 2 scores 2, rank 3 scores 1, and any lower rank scores 0.
        int score = Math.max(0, 4 - rank);
        UserData ud = UserData.instance();
        int best = ud.getLevelScore(level.id);
        if (score > best) {
            ud.setLevelScore(level.id, score);
            ud.save();
        }
        // best is the saved score from before this race, which lets a new record be told apart.
        // The time is stored in milliseconds.
        result = new GameResult(level.id, rank, (long) (time * 1000), score, best);
        banner = BANNER_SECONDS;
        gameView.sendMessage(9, rank, 0, null);
    }

    @Override
    public void draw(Canvas canvas) {
        Paint p = new Paint();
        canvas.drawColor(0xff3c8a3c);
        p.setColor(Color.GRAY);
        canvas.drawRect(227, 0, 627, 480, p);
        p.setColor(Color.WHITE);
        // Dashes repeat every 80 units and scroll at twice the player's distance: at player 10 the
        // first dash starts at y -20.
        for (float y = -(player * 2 % 80); y < 480; y += 80) {
            canvas.drawRect(424, y, 430, y + 40, p);
        }
        p.setColor(0xffd03030);
        for (float o : opponents) {
            // Each opponent is drawn 4 units per metre from the player's car at y 380, so
            // opponents ahead appear higher on screen.
            float y = 380 - (o - player) * 4;
            canvas.drawRect(397, y, 457, y + 90, p);
        }
        p.setColor(shield ? Color.CYAN : 0xff2f6fd0);
        // Lane -1 to 1 maps to a car centre x of 277 to 577.
        float x = 427 + lane * 150;
        canvas.drawRect(x - 30, 380, x + 30, 470, p);
        p.setColor(Color.YELLOW);
        // The bar grows to 400 units as the player covers the level, capped when full.
        canvas.drawRect(227, 4, 227 + 400 * Math.min(1, player / level.length), 10, p);
    }
}
