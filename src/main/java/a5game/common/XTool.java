package a5game.common;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Random;

public class XTool {
    private static final Random random = new Random();
    private static Context context;

    /** The host hands in its context once; assets are read through it. */
    public static void setContext(Context c) {
        context = c.getApplicationContext();
    }

    public static InputStream openAsset(String path) throws IOException {
        return context.getAssets().open(path);
    }

    /** The lines of a UTF-8 text asset, less blank ones and those starting with #. */
    public static ArrayList<String> readAssetLines(String path) {
        ArrayList<String> lines = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(openAsset(path), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("no asset " + path, e);
        }
        return lines;
    }

    public static boolean isPointInRect(float x, float y, float rx, float ry, float w, float h) {
        return x >= rx && x < rx + w && y >= ry && y < ry + h;
    }

    /** A random float in [min, max). */
    public static float getNextFloat(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    /** A random int in [min, max]. */
    public static int getNextRnd(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }
}
