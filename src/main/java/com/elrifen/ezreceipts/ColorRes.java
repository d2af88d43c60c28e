/*
 * Collects colour resource ids as static ints copied from R when the class loads, so a missing
 * colour fails the build here.
 */
package com.elrifen.ezreceipts;

/** Colour resource ids that the code reads by name, looked up from R. */
public final class ColorRes {
    /**
     * Private; the class only carries constants.
     */
    private ColorRes() {
    }

    public static final int claimsAiApprovedBackground = com.elrifen.ezreceipts.R.color.claims_ai_approved_background;
    public static final int claimsAiDefaultBackground = com.elrifen.ezreceipts.R.color.claims_ai_default_background;
    public static final int cropOverlay = com.elrifen.ezreceipts.R.color.crop_overlay;
    /**
     * Banner colours come in background and foreground pairs for error, info and warning.
     */
    public static final int errorBannerBackground = com.elrifen.ezreceipts.R.color.error_banner_background;
    public static final int errorBannerForeground = com.elrifen.ezreceipts.R.color.error_banner_foreground;
    public static final int header_icon_tint = com.elrifen.ezreceipts.R.color.header_icon_tint;
    public static final int imageLoadFailed = com.elrifen.ezreceipts.R.color.image_load_failed;
    /**
     * imagePlaceholder and image_placeholder hold the same id, image_placeholder, so the two names
     * read the same colour.
     */
    public static final int imagePlaceholder = com.elrifen.ezreceipts.R.color.image_placeholder;
    public static final int image_placeholder = com.elrifen.ezreceipts.R.color.image_placeholder;
    public static final int infoBannerBackground = com.elrifen.ezreceipts.R.color.info_banner_background;
    public static final int infoBannerForeground = com.elrifen.ezreceipts.R.color.info_banner_foreground;
    public static final int overlay_scrim = com.elrifen.ezreceipts.R.color.overlay_scrim;
    /**
     * reticleStroke and reticle_stroke both hold reticle_stroke, so either name reads the same
     * colour.
     */
    public static final int reticleStroke = com.elrifen.ezreceipts.R.color.reticle_stroke;
    public static final int reticle_stroke = com.elrifen.ezreceipts.R.color.reticle_stroke;
    public static final int signature_background = com.elrifen.ezreceipts.R.color.signature_background;
    public static final int warningBannerBackground = com.elrifen.ezreceipts.R.color.warning_banner_background;
    public static final int warningBannerForeground = com.elrifen.ezreceipts.R.color.warning_banner_foreground;
}
