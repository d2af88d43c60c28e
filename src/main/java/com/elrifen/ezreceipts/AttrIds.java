/*
 * Collects theme attribute ids as static ints copied from R when the class loads.
 */
package com.elrifen.ezreceipts;

/** Theme attribute ids that the code reads by name, looked up from R. */
public final class AttrIds {
    /**
     * Private, so other classes cannot create it.
     */
    private AttrIds() {
    }

    /**
     * Each value is an attribute id, not a colour: it yields a colour only once resolved against
     * the current theme, and a theme that does not set the attribute gives nothing to resolve.
     */
    public static final int badgeBackgroundColor = com.elrifen.ezreceipts.R.attr.badgeBackgroundColor;
    public static final int badgeTextColor = com.elrifen.ezreceipts.R.attr.badgeTextColor;
    public static final int childBackgroundColor = com.elrifen.ezreceipts.R.attr.childBackgroundColor;
    public static final int childTextColor = com.elrifen.ezreceipts.R.attr.childTextColor;
    public static final int claim_by_highlight_color = com.elrifen.ezreceipts.R.attr.claim_by_highlight_color;
    public static final int count_text_color = com.elrifen.ezreceipts.R.attr.count_text_color;
    public static final int dividerColor = com.elrifen.ezreceipts.R.attr.dividerColor;
    public static final int masterBackgroundColor = com.elrifen.ezreceipts.R.attr.masterBackgroundColor;
    public static final int masterTextColor = com.elrifen.ezreceipts.R.attr.masterTextColor;
    public static final int pendingLabelColor = com.elrifen.ezreceipts.R.attr.pendingLabelColor;
    public static final int primaryTextColor = com.elrifen.ezreceipts.R.attr.primaryTextColor;
    public static final int secondaryTextColor = com.elrifen.ezreceipts.R.attr.secondaryTextColor;
    public static final int textColor = com.elrifen.ezreceipts.R.attr.textColor;
}
