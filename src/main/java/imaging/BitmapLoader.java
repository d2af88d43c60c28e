package imaging;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.cache.ImageCache;
import app.imagefiles.ImageSource;

/**
 * Loads the bitmap of an {@link ImageSource} through the shared {@link ImageCache}, keyed by the
 * source's key.
 */
public final class BitmapLoader {

    private BitmapLoader() {
    }

    /**
     * Returns the cached drawable for the source's key, or loads the bitmap and caches it. Never
     * returns null: when loading fails the drawable holds a null bitmap, and nothing is cached.
     */
    public static BitmapDrawable load(ImageSource source) {
        String key = source.key();
        Drawable cached = ImageCache.get(key);
        if (cached instanceof BitmapDrawable) {
            return (BitmapDrawable) cached;
        }
        Bitmap bitmap = source.getBitmap();
        BitmapDrawable drawable = new BitmapDrawable(null, bitmap);
        if (bitmap != null) {
            ImageCache.put(key, drawable);
        }
        return drawable;
    }
}
