/*
 * Holds drawable ids as static ints copied from R when the class loads.
 */
package com.elrifen.ezreceipts;

/**
 * Icons and background of the claim type buttons (TorsaBexChooserFragment).
 */
public final class LayoutMetrics {
    /**
     * Private; only the constants are used.
     */
    private LayoutMetrics() {
    }

    /**
     * These four icons share their ids with the like-named DrawableIds fields, so a change to one
     * drawable affects both.
     */
    public static final int healthCareIcon = com.elrifen.ezreceipts.R.drawable.health_care_icon;
    public static final int dependentCareIcon = com.elrifen.ezreceipts.R.drawable.dependent_care_icon;
    public static final int commuterIcon = com.elrifen.ezreceipts.R.drawable.commuter_icon;
    public static final int wellnessIcon = com.elrifen.ezreceipts.R.drawable.wellness_icon;
    /**
     * receiptsIcon is the photo_placeholder drawable, the same id as DrawableIds.photoPlaceholder.
     */
    public static final int receiptsIcon = com.elrifen.ezreceipts.R.drawable.photo_placeholder;
    public static final int policyIcon = com.elrifen.ezreceipts.R.drawable.ic_document_classic;
    public static final int policyExtraIcon = com.elrifen.ezreceipts.R.drawable.ic_photocopies;
    public static final int buttonBackground = com.elrifen.ezreceipts.R.drawable.button_rounded_corners;

    // settings: the reset-data row of the login preferences
    public static final int resetDataIcon = com.elrifen.ezreceipts.R.drawable.list_item_arrow;
}
