package app.cache;

/**
 * How a bitmap is fitted to its target size: CENTER_INSIDE keeps the whole image within the
 * target, CENTER_CROP fills the target and crops the rest, FIT_XY stretches to the target.
 */
public enum ImageScaleType {
    CENTER_INSIDE,
    CENTER_CROP,
    FIT_XY
}
