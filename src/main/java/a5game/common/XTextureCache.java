/*
 * Keeps one decoded Bitmap per asset path in a single shared instance, so every sprite, label
 * atlas or animation that names the same image draws the same bitmap. An image is decoded on its
 * first request and is then reused.
 */
package a5game.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Bitmaps decoded once from the asset images and shared by every sprite that names them.
 */
public class XTextureCache {
    private static final XTextureCache instance = new XTextureCache();
    private final HashMap<String, Bitmap> bitmaps = new HashMap<>();

    public static XTextureCache getInstance() {
        return instance;
    }

    public Bitmap getBitmap(String path) {
        Bitmap b = bitmaps.get(path);
        // A missing entry is decoded from the asset and stored under its path. An asset that
        // cannot be opened is reported as an IllegalArgumentException that names the path.
        if (b == null) {
            try (InputStream in = XTool.openAsset(path)) {
                b = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                throw new IllegalArgumentException("no image " + path, e);
            }
            bitmaps.put(path, b);
        }
        return b;
    }
}
