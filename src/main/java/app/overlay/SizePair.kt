package app.overlay

import android.hardware.Camera

/**
 * A camera preview size with the picture size of the same aspect ratio (null when none matched).
 */
class SizePair(val preview: Camera.Size, val picture: Camera.Size?)
