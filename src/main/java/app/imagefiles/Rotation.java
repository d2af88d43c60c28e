package app.imagefiles;

import androidx.exifinterface.media.ExifInterface;

/**
 * Clockwise rotation that turns a stored image upright, as read from its EXIF orientation.
 */
public enum Rotation {
    DEG_0(0),
    DEG_90(90),
    DEG_180(180),
    DEG_270(270);

    private final int degrees;

    Rotation(int degrees) {
        this.degrees = degrees;
    }

    public int getDegrees() {
        return degrees;
    }

    /**
     * The rotation for an EXIF orientation tag value; values that carry no rotation (normal,
     * undefined, the pure flips) give DEG_0.
     */
    public static Rotation fromExifValue(int exifValue) {
        switch (exifValue) {
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                return DEG_90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return DEG_180;
            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSPOSE:
                return DEG_270;
            default:
                return DEG_0;
        }
    }
}
