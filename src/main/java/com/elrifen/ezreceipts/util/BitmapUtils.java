package com.elrifen.ezreceipts.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;

/**
 * Bitmaps and the files of receipt images.
 */
public final class BitmapUtils {

    private static final int JPEG_QUALITY = 90;

    private BitmapUtils() {
    }

    /**
     * The bitmap as JPEG bytes.
     */
    public static byte[] compress(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        return out.toByteArray();
    }

    /**
     * The file at the path; FileNotFoundException for no path.
     */
    public static File getFile(String path) throws FileNotFoundException {
        if (path == null) {
            throw new FileNotFoundException("no path");
        }
        return new File(path);
    }
}
