/*
 * Decodes an image source into a bitmap sized for a target width and height (codes[0] by
 * codes[1]), optionally cut to a sub-rectangle of the original and rotated by the file's EXIF
 * orientation. loadBitmap first decodes only the bounds, picks an inSampleSize from the scale type
 * and from ImageCache.maxSize(), then decodes again and finishes with one Bitmap.createBitmap
 * call. That call combines the rotation, a downscale that never enlarges, and a crop chosen by
 * CENTER_INSIDE, CENTER_CROP or FIT_XY. The same bounds, scale type and config also feed the cache
 * key and equality.
 */
package app.imagefiles;

import app.cache.ImageCache;
import app.cache.ImageScaleType;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;

import androidx.exifinterface.media.ExifInterface;

import com.elrifen.ezreceipts.util.file.InvalidFileTypeException;

import app.logging.LogManager;
import app.logging.Logger2;

import app.phone.DateFormatter;
import app.phone.UiHelper;

import files.FileUtil;

import com.elrifen.ezreceipts.comm.FileSource;
import com.elrifen.ezreceipts.comm.InputSource;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ScaledBitmapRequest extends ImageSource {
    protected static final Logger2 logger = LogManager.getInstance().getLogger(ScaledBitmapRequest.class);

    /**
     * Chooses both the sample-size rule and the final crop/scale branch in loadBitmap.
     */
    private ImageScaleType scaleType;
    /**
     * Optional crop region in original-image pixels; null means the whole image.
     */
    private Rect bounds;
    /**
     * Optional preferred decode config; it also sets the bytes per pixel that calculateSampleSize
     * assumes.
     */
    private Bitmap.Config config;

    public ScaledBitmapRequest(InputSource source, int[] dimen, Rect bounds, ImageScaleType scaleType,
                               Bitmap.Config config) {
        super(source, dimen);
        this.bounds = bounds;
        this.scaleType = scaleType;
        this.config = config;
    }

    /**
     * Moves the rectangle so its center matches the target's center, keeping its size; e.g.
     * (0,0,750,750) centered on (0,0,1000,750) is offset by dx=125, dy=0 to (125,0,875,750).
     */
    private static void centerRect(Rect toBeMovedToCenter, Rect centerTarget) {
        int dx = centerTarget.centerX() - toBeMovedToCenter.centerX();
        int dy = centerTarget.centerY() - toBeMovedToCenter.centerY();
        toBeMovedToCenter.offset(dx, dy);
    }

    /**
     * Scales every edge about the origin, truncating to int; a rect starting at (0,0) therefore
     * only grows or shrinks, e.g. (0,0,500,500) by 1.5 becomes (0,0,750,750).
     */
    private static void scaleRect(Rect rect, float scale) {
        rect.left *= scale;
        rect.top *= scale;
        rect.right *= scale;
        rect.bottom *= scale;
    }

    /**
     * Make sure the {@code rect} has at least the width 1 and height 1.
     */
    private static void ensureNonEmpty(Rect rect) {
        // Bitmap.createBitmap rejects a zero width or height, so a degenerate rect is widened to
        // one pixel.
        if (rect.width() < 1) {
            rect.right = rect.left + 1;
        }
        if (rect.height() < 1) {
            rect.bottom = rect.top + 1;
        }
    }

    private static void calculateSampleSize(BitmapFactory.Options options) {
        // Bytes per pixel: 2 for RGB_565, 4 for any other config.
        int cLen = options.inPreferredConfig == Bitmap.Config.RGB_565 ? 2 : 4;
        int memoryMax = ImageCache.maxSize();
        double memoryNeed = options.outWidth * options.outHeight * cLen;
        // Sampling by n divides the pixel count by n squared, hence the square root; e.g.
        // 4000x3000 at 4 bytes needs 48,000,000, and against a cache maximum of 12,000,000 the
        // ratio 4 gives multiplier 2.
        int multiplier = (int) Math.ceil(Math.sqrt(memoryNeed / (double) memoryMax));

        // Keeps whichever is larger, so the memory limit can only raise the sample size chosen
        // from the scale type.
        options.inSampleSize = Math.max(multiplier, options.inSampleSize);
    }

    private static Rotation readOrientation(String filePath) {
        // Sources without a file path are treated as unrotated; read failures are logged and also
        // give no rotation.
        if (filePath == null) {
            return Rotation.DEG_0;
        }
        try {
            ExifInterface exif = new ExifInterface(filePath);
            int exifValue = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            return Rotation.fromExifValue(exifValue);
        } catch (IOException e) {
            logger.error(e, true);
        }
        return Rotation.DEG_0;
    }

    @Override
    protected Bitmap loadBitmap() throws InvalidFileTypeException, FileNotFoundException {
        logger.debug("Creating bitmap from " + client.getIdentity() + ", targetDimension " + codes[0] + "x" + codes[1]);
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Asks the decoder for a mutable bitmap; the end of loadBitmap still copies if a
        // transformed result is immutable.
        opts.inMutable = true;

        // Get dimension
        opts.inJustDecodeBounds = true;
        // Set before the bounds pass so calculateSampleSize sees the same config that the real
        // decode uses.
        if (config != null) {
            opts.inPreferredConfig = config;
        }

        InputStream stream = null;
        try {
            stream = client.getInputStream();
            BitmapFactory.decodeStream(stream, null, opts);
            logger.debug("opts.outWidth " + opts.outWidth + ", opts.outHeight " + opts.outHeight);
        } finally {
            FileUtil.closeQuietly(stream);
        }

        // A failed bounds decode leaves these at zero or below, and the method then returns null.
        if (opts.outHeight > 0 && opts.outWidth > 0) {
            // Dimension of the original image.
            int[] originalDimension = new int[]{opts.outWidth, opts.outHeight};

            // This rect points at the part of the original image.
            Rect subset;
            if (bounds == null) {
                subset = new Rect(0, 0, opts.outWidth, opts.outHeight);
            } else {
                subset = new Rect(bounds);
            }
            logger.debug("subset " + subset);

            Rotation rotation = Rotation.DEG_0;
            // Only a FileSource exposes a path that ExifInterface can read.
            if (client instanceof FileSource) {
                FileSource source = (FileSource) client;
                rotation = readOrientation(source.getAbsoluteFilePath());
            }

            // Scale check target dimension and the real dimension
            boolean swapScaleAxis = (rotation == Rotation.DEG_90 || rotation == Rotation.DEG_270);
            // With a 90 or 270 degree rotation the subset's width and height end up on the other
            // output axes, so they are swapped before being divided by the target sides.
            float scaleX = (float) (swapScaleAxis ? subset.width() : subset.height()) / codes[1];
            float scaleY = swapScaleAxis ? subset.height() : subset.width();
            scaleY = (float) scaleY / codes[0];
            switch (scaleType) {
                case CENTER_INSIDE:
                    // Truncated ratios; BitmapFactory treats values of 1 or less as no sampling.
                    // CENTER_INSIDE samples by the larger ratio, while CENTER_CROP and FIT_XY take
                    // the smaller one so the cropped or stretched side keeps enough pixels.
                    opts.inSampleSize = Math.max((int) scaleX, (int) scaleY);
                    break;
                case CENTER_CROP:
                case FIT_XY:
                    opts.inSampleSize = Math.min((int) scaleX, (int) scaleY);
                    break;
            }

            opts.inJustDecodeBounds = false;
            calculateSampleSize(opts);
            try {
                stream = client.getInputStream();
                // A fresh stream is needed because the bounds pass consumed and closed the first
                // one.
                bitmap = BitmapFactory.decodeStream(stream, null, opts);

                // Scale to real size
                if (bitmap != null) {
                    logger.debug("first bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight());
                    Rect scaledSubset;
                    // The subset is re-derived from the original and decoded sizes, so the crop
                    // below indexes into the sampled bitmap.
                    scaledSubset = UiHelper.scaleRect(originalDimension[0], originalDimension[1], subset, opts
                            .outWidth, opts.outHeight);
                    logger.debug("scaled subset " + scaledSubset);
                    scaleX = (float) (swapScaleAxis ? scaledSubset.width() : scaledSubset.height()) / codes[1];
                    scaleY = swapScaleAxis ? scaledSubset.height() : scaledSubset.width();
                    scaleY = (float) scaleY / codes[0];
                    float scale = 1.0f;

                    Matrix matrix = new Matrix();
                    if (rotation != Rotation.DEG_0) {
                        // The rotation is applied first and any scale is appended after it, so the
                        // scale acts on the rotated axes.
                        matrix.preRotate(rotation.getDegrees());
                    }
                    switch (scaleType) {
                        // Scale the bitmap to targer dimension, and keep the original dimension
                        case CENTER_INSIDE:
                            ensureNonEmpty(scaledSubset);
                            // Example: subset 1000x750, target 500x500, no rotation gives scaleX
                            // 1.5 and scaleY 2; the max 2 becomes 0.5, producing 500x375, which
                            // fits inside the target. Ratios at or below 1 leave the size alone.
                            scale = Math.max(scaleX, scaleY);
                            logger.debug("scale " + scale);
                            if (scale > 1.0f) {
                                scale = 1.0f / scale;
                                matrix.postScale(scale, scale);
                            }
                            Bitmap result;
                            result = Bitmap.createBitmap(bitmap, scaledSubset.left, scaledSubset.top, scaledSubset
                                    .width(), scaledSubset.height(), matrix, true);
                            // createBitmap can hand back the same object when nothing changes;
                            // recycling it then would destroy the result.
                            if (bitmap != result) {
                                bitmap.recycle();
                                bitmap = result;
                            }
                            break;
                        // Relax matching criterion, crop image edge
                        case CENTER_CROP:
                            // Same example: min 1.5 scales the 500x500 target to a 750x750 cut,
                            // which is centered to (125,0,875,750) and shrunk by 1/1.5 to 500x500.
                            scale = Math.min(scaleX, scaleY);
                            logger.debug("scale " + scale);
                            Rect cutRect = swapScaleAxis ? new Rect(0, 0, codes[1], codes[0])
                                    : new Rect(0, 0, codes[0], codes[1]);
                            scaleRect(cutRect, scale);
                            centerRect(cutRect, scaledSubset);
                            ensureNonEmpty(cutRect);
                            logger.debug("cutRect " + cutRect);
                            if (scale > 1.0f) {
                                scale = 1.0f / scale;
                                matrix.postScale(scale, scale);
                            }
                            result = Bitmap.createBitmap(bitmap, cutRect.left, cutRect.top, cutRect.width(),
                                    cutRect.height(), matrix, true);
                            if (bitmap != result) {
                                bitmap.recycle();
                                bitmap = result;
                            }
                            break;
                        // Freeform matching criterion
                        case FIT_XY:
                            logger.debug("scaleX " + scaleY + ", scaleY " + scaleX);
                            ensureNonEmpty(scaledSubset);
                            // Each axis is scaled on its own, clamped so it never enlarges;
                            // example 1000x750 to 500x500 gives 0.5 horizontally and about 0.667
                            // vertically.
                            float fitScaleX = 1.0f / scaleY;
                            float fitScaleY = 1.0f / scaleX;
                            fitScaleX = fitScaleX > 1.0f ? 1.0f : fitScaleX;
                            fitScaleY = fitScaleY > 1.0f ? 1.0f : fitScaleY;
                            matrix.postScale(fitScaleX, fitScaleY);
                            result = Bitmap.createBitmap(bitmap, scaledSubset.left, scaledSubset.top, scaledSubset
                                    .width(), scaledSubset.height(), matrix, true);
                            if (bitmap != result) {
                                bitmap.recycle();
                                bitmap = result;
                            }
                            break;
                    }
                }

            } finally {
                FileUtil.closeQuietly(stream);
            }
        }

        // Make sure the returned bitmap is mutable.
        if (bitmap != null && !bitmap.isMutable()) {
            logger.debug("Creating mutable bitmap...");
            Bitmap.Config bitCfg = bitmap.getConfig();
            if (bitCfg == null) {
                // A bitmap can report a null config; RGB_565 is then used for the copy.
                bitCfg = Bitmap.Config.RGB_565;
            }
            bitmap = bitmap.copy(bitCfg, true);
        }
        if (bitmap != null) {
            logger.debug("Created bitmap from " + client.getIdentity() + ", " + bitmap.getWidth() + " x " + bitmap
                    .getHeight());
        } else {
            logger.debug("Can't create bitmap from " + client.getIdentity());
        }
        return bitmap;
    }

    @Override
    protected String buildKey() {
        // The bounds are appended so that different crops of the same source get different keys;
        // null bounds add nothing.
        return super.buildKey() + (bounds == null ? "" : "_" + bounds.flattenToString());
    }

    @Override
    public boolean equals(Object o) {
        if (super.equals(o)) {
            // The cast relies on super.equals returning false for any object of another type.
            ScaledBitmapRequest request = (ScaledBitmapRequest) o;
            return request.scaleType == this.scaleType && request.config == this.config && DateFormatter
                    .equalRects(request.bounds, this.bounds);
        }
        return false;
    }
}
