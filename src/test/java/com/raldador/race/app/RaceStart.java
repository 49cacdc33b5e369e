/*
 * Reads the system property "seconds" (2 if unset) and lets that many seconds of the main looper
 * run. Native graphics mode makes drawing the decor view produce real pixels, which are written as
 * an ARGB_8888 PNG. The printout names both the activity's game state and the UI view's own state,
 * which can differ.
 */
package com.raldador.race.app;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (see README): launches RaceActivity as the host would, lets frames run, saves
 * a screenshot to target/screenshot.png and prints which screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class RaceStart {
    @Test
    public void start() throws Exception {
        RaceActivity a = Robolectric.buildActivity(RaceActivity.class).setup().get();
        // Long.getLong reads a system property, so -Dseconds=5 runs five seconds of frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.getLong("seconds", 2)));
        View root = a.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File out = new File("target/screenshot.png");
        try (FileOutputStream f = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        System.out.println("Screen: " + a.getGameState().getClass().getSimpleName() + " showing "
                + a.getUIView().getController().getGameState().getClass().getSimpleName()
                + "; screenshot " + out.getAbsolutePath());
    }
}
