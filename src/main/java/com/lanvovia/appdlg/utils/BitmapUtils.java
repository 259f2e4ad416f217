package com.lanvovia.appdlg.utils;

import android.graphics.Bitmap;

/**
 * Bitmap helpers.
 */
public class BitmapUtils {
    private static final int MAX_SIDE = 800;

    /**
     * The bitmap scaled down so its long side is at most 800 px (returned as is when already
     * small). Never null: a null bitmap gives an empty 1x1 one.
     */
    public static Bitmap getSmallerBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longSide = Math.max(width, height);
        if (longSide <= MAX_SIDE) {
            return bitmap;
        }
        float scale = (float) MAX_SIDE / longSide;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }
}
