/*
 * Collects dimension resource ids as static ints copied from R when the class loads. Each is an
 * id, not a size: a caller must still read it through Resources, for instance
 * getDimensionPixelSize, to get pixels.
 */
package com.elrifen.ezreceipts;

/** Dimension resource ids that the code reads by name, looked up from R. */
public final class DimenRes {
    /**
     * Private; the holder only carries constants.
     */
    private DimenRes() {
    }

    /**
     * Each id resolves for the device's current configuration, so the same field can give
     * different sizes on different screens.
     */
    public static final int amountPaddingTop = com.elrifen.ezreceipts.R.dimen.amount_padding_top;
    public static final int authorizationMessageTopPadding = com.elrifen.ezreceipts.R.dimen.authorization_message_top_padding;
    public static final int authorizationSideMargin = com.elrifen.ezreceipts.R.dimen.authorization_side_margin;
    /**
     * badgeHorizontalPadding and badgePaddingHorizontal point at two different resources,
     * badge_horizontal_padding and badge_padding_horizontal, and may hold different sizes;
     * swapping the names changes the padding read.
     */
    public static final int badgeHorizontalPadding = com.elrifen.ezreceipts.R.dimen.badge_horizontal_padding;
    public static final int badgePaddingHorizontal = com.elrifen.ezreceipts.R.dimen.badge_padding_horizontal;
    /**
     * badgePaddingVertical and badgeVerticalPadding are likewise two separate resources.
     */
    public static final int badgePaddingVertical = com.elrifen.ezreceipts.R.dimen.badge_padding_vertical;
    public static final int badgeRadius = com.elrifen.ezreceipts.R.dimen.badge_radius;
    public static final int badgeVerticalPadding = com.elrifen.ezreceipts.R.dimen.badge_vertical_padding;
    public static final int bottomSpacing = com.elrifen.ezreceipts.R.dimen.bottom_spacing;
    public static final int claim_by_highlight_padding = com.elrifen.ezreceipts.R.dimen.claim_by_highlight_padding;
    public static final int contentPadding = com.elrifen.ezreceipts.R.dimen.content_padding;
    public static final int cropCircleMargin = com.elrifen.ezreceipts.R.dimen.crop_circle_margin;
    public static final int dashLength = com.elrifen.ezreceipts.R.dimen.dash_length;
    public static final int dateBottomPadding = com.elrifen.ezreceipts.R.dimen.date_bottom_padding;
    public static final int dateColumnWidth = com.elrifen.ezreceipts.R.dimen.date_column_width;
    public static final int descriptionLeftMargin = com.elrifen.ezreceipts.R.dimen.description_left_margin;
    /**
     * digitHeightId and dimenId give the PIN digit height and width, pin_digit_height and
     * pin_digit_width.
     */
    public static final int digitHeightId = com.elrifen.ezreceipts.R.dimen.pin_digit_height;
    public static final int dimenId = com.elrifen.ezreceipts.R.dimen.pin_digit_width;
    public static final int dividerTopMargin = com.elrifen.ezreceipts.R.dimen.divider_top_margin;
    public static final int headerPadding = com.elrifen.ezreceipts.R.dimen.header_padding;
    public static final int headerPaddingEnd = com.elrifen.ezreceipts.R.dimen.header_padding_end;
    public static final int iconPadding = com.elrifen.ezreceipts.R.dimen.icon_padding;
    public static final int itemIndent = com.elrifen.ezreceipts.R.dimen.item_indent;
    public static final int labelPadding = com.elrifen.ezreceipts.R.dimen.label_padding;
    public static final int list_spacing = com.elrifen.ezreceipts.R.dimen.list_spacing;
    public static final int paddingLarge = com.elrifen.ezreceipts.R.dimen.padding_large;
    public static final int paddingSmall = com.elrifen.ezreceipts.R.dimen.padding_small;
    public static final int phoneLayoutMargin = com.elrifen.ezreceipts.R.dimen.phone_layout_margin;
    public static final int photoThumbnailSize = com.elrifen.ezreceipts.R.dimen.photo_thumbnail_size;
    /**
     * pindynamicmarginId is the pin_dynamic_margin resource, the third PIN size beside
     * digitHeightId and dimenId.
     */
    public static final int pindynamicmarginId = com.elrifen.ezreceipts.R.dimen.pin_dynamic_margin;
    public static final int reticleOffset = com.elrifen.ezreceipts.R.dimen.reticle_offset;
    /**
     * reticleStrokeWidth and reticle_stroke_width hold the same id, so either reads the same
     * width.
     */
    public static final int reticleStrokeWidth = com.elrifen.ezreceipts.R.dimen.reticle_stroke_width;
    public static final int reticle_stroke_width = com.elrifen.ezreceipts.R.dimen.reticle_stroke_width;
    /**
     * standardPadding, paddingLarge and paddingSmall are separate resources; none is derived from
     * another here.
     */
    public static final int standardPadding = com.elrifen.ezreceipts.R.dimen.standard_padding;
    public static final int summaryPaddingStart = com.elrifen.ezreceipts.R.dimen.summary_padding_start;
    public static final int summaryPaddingTop = com.elrifen.ezreceipts.R.dimen.summary_padding_top;
    public static final int tableHorizontalPadding = com.elrifen.ezreceipts.R.dimen.table_horizontal_padding;
    public static final int tableVerticalPadding = com.elrifen.ezreceipts.R.dimen.table_vertical_padding;
    public static final int textPadding = com.elrifen.ezreceipts.R.dimen.text_padding;
    public static final int textStartMargin = com.elrifen.ezreceipts.R.dimen.text_start_margin;
    /**
     * thumbnailSize and photoThumbnailSize are two distinct resources, thumbnail_size and
     * photo_thumbnail_size.
     */
    public static final int thumbnailSize = com.elrifen.ezreceipts.R.dimen.thumbnail_size;
    public static final int toggleTextSize = com.elrifen.ezreceipts.R.dimen.toggle_text_size;
    public static final int topSpacing = com.elrifen.ezreceipts.R.dimen.top_spacing;
    public static final int transactionMargin = com.elrifen.ezreceipts.R.dimen.transaction_margin;
}
