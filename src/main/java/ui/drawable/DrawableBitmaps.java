/*
 * Renders a Drawable into a Bitmap of a given size and config. A BitmapDrawable whose bitmap
 * already has a usable config is returned directly, or as a scaled copy when the size differs. Any
 * other drawable, or a bitmap needing a different config, is drawn onto a new bitmap through a
 * Canvas. toBitmapWithDefaults swaps in intrinsic sizes or a null config by mask bits, then
 * delegates.
 */
package ui.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public abstract class DrawableBitmaps {

    public static final Bitmap toBitmap(Drawable drawable, int width, int height, Bitmap.Config config) {
        if (drawable instanceof BitmapDrawable) {
            if (((BitmapDrawable) drawable).getBitmap() == null) {
                throw new IllegalArgumentException("bitmap is null");
            }
            // A null config accepts any config; a set config that differs from the bitmap's falls
            // through to drawing, which produces that config.
            if (config == null || ((BitmapDrawable) drawable).getBitmap().getConfig() == config) {
                if (width != ((BitmapDrawable) drawable).getBitmap().getWidth() || height != ((BitmapDrawable) drawable).getBitmap().getHeight()) {
                    Bitmap bitmapScaledBitmap = Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), width, height, true);
                    return bitmapScaledBitmap;
                }
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }
        Rect rect = drawable.getBounds();
        int oldLeft = rect.left;
        int oldTop = rect.top;
        int oldRight = rect.right;
        int oldBottom = rect.bottom;
        Bitmap.Config validColorType = config == null ? Bitmap.Config.ARGB_8888 : config;
        Bitmap result = Bitmap.createBitmap(width, height, validColorType);
        // Drawing fills the bounds, so they are set to the whole bitmap, then the saved bounds are
        // restored so the drawable keeps its place wherever else it is shown.
        drawable.setBounds(0, 0, width, height);
        Canvas canvas = new Canvas(result);
        drawable.draw(canvas);
        drawable.setBounds(oldLeft, oldTop, oldRight, oldBottom);
        return result;
    }

    public static Bitmap toBitmapWithDefaults(Drawable drawable, int width, int height, Bitmap.Config config, int mask, Object obj) {
        // Bit 1 takes the intrinsic width, bit 2 the intrinsic height, and bit 4 drops config;
        // mask 3 with sizes 48 and 48 uses the drawable's own size and keeps config.
        if ((mask & 1) != 0) {
            width = drawable.getIntrinsicWidth();
        }
        if ((mask & 2) != 0) {
            height = drawable.getIntrinsicHeight();
        }
        if ((mask & 4) != 0) {
            config = null;
        }
        return toBitmap(drawable, width, height, config);
    }
}
