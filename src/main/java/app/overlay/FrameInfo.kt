package app.overlay

/**
 * Size and rotation (degrees: 0, 90, 180 or 270) of one camera preview frame.
 */
class FrameInfo(val width: Int, val height: Int, val rotation: Int)
