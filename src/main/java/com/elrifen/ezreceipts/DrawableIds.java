/*
 * Collects drawable resource ids as static ints copied from R when the class loads, so a renamed
 * or deleted drawable fails the build here, not at run time.
 */
package com.elrifen.ezreceipts;

/** Drawable resource ids that the code reads by name, looked up from R. */
public final class DrawableIds {
    /**
     * Private; only the static ids are used.
     */
    private DrawableIds() {
    }

    public static final int E = com.elrifen.ezreceipts.R.drawable.E;
    /**
     * bannerErrorIcon has no info or warning counterpart here, unlike the banner colour pairs in
     * ColorRes.
     */
    public static final int bannerErrorIcon = com.elrifen.ezreceipts.R.drawable.banner_error_icon;
    public static final int bg_notification_seen = com.elrifen.ezreceipts.R.drawable.bg_notification_seen;
    public static final int bg_notification_unseen = com.elrifen.ezreceipts.R.drawable.bg_notification_unseen;
    public static final int buttonEndIcon = com.elrifen.ezreceipts.R.drawable.button_end_icon;
    public static final int buttonIcon = com.elrifen.ezreceipts.R.drawable.button_icon;
    public static final int button_badge = com.elrifen.ezreceipts.R.drawable.button_badge;
    public static final int chatIcon = com.elrifen.ezreceipts.R.drawable.chat_icon;
    public static final int checkMark = com.elrifen.ezreceipts.R.drawable.check_mark;
    public static final int claim_by_highlight = com.elrifen.ezreceipts.R.drawable.claim_by_highlight;
    public static final int claimsAiItemApproved = com.elrifen.ezreceipts.R.drawable.claims_ai_item_approved;
    public static final int claimsAiItemDefault = com.elrifen.ezreceipts.R.drawable.claims_ai_item_default;
    /**
     * commuterIcon, dependentCareIcon, healthCareIcon, wellnessIcon and photoPlaceholder hold the
     * same ids as LayoutMetrics' fields, where photo_placeholder is named receiptsIcon.
     */
    public static final int commuterIcon = com.elrifen.ezreceipts.R.drawable.commuter_icon;
    public static final int count_background = com.elrifen.ezreceipts.R.drawable.count_background;
    /**
     * defaultBenefitIcon, defaultIcon and defaultImage are three separate resources.
     */
    public static final int defaultBenefitIcon = com.elrifen.ezreceipts.R.drawable.default_benefit_icon;
    public static final int defaultIcon = com.elrifen.ezreceipts.R.drawable.default_icon;
    public static final int defaultImage = com.elrifen.ezreceipts.R.drawable.default_image;
    public static final int dependentCareIcon = com.elrifen.ezreceipts.R.drawable.dependent_care_icon;
    /**
     * drawableBlankId and drawableFilledId are pin_digit_blank and pin_digit_filled, the empty and
     * filled look of one PIN digit.
     */
    public static final int drawableBlankId = com.elrifen.ezreceipts.R.drawable.pin_digit_blank;
    public static final int drawableFilledId = com.elrifen.ezreceipts.R.drawable.pin_digit_filled;
    public static final int healthCareIcon = com.elrifen.ezreceipts.R.drawable.health_care_icon;
    public static final int ic_add_image = com.elrifen.ezreceipts.R.drawable.ic_add_image;
    public static final int ic_check = com.elrifen.ezreceipts.R.drawable.ic_check;
    public static final int ic_info = com.elrifen.ezreceipts.R.drawable.ic_info;
    /**
     * l holds survey_rating_background and m its selected counterpart,
     * survey_rating_selected_background.
     */
    public static final int l = com.elrifen.ezreceipts.R.drawable.survey_rating_background;
    /**
     * list_item_arrow is also LayoutMetrics.resetDataIcon, so changing this drawable changes that
     * icon too.
     */
    public static final int list_item_arrow = com.elrifen.ezreceipts.R.drawable.list_item_arrow;
    public static final int list_item_icon = com.elrifen.ezreceipts.R.drawable.list_item_icon;
    public static final int list_item_label_icon = com.elrifen.ezreceipts.R.drawable.list_item_label_icon;
    public static final int m = com.elrifen.ezreceipts.R.drawable.survey_rating_selected_background;
    public static final int optionDivider = com.elrifen.ezreceipts.R.drawable.option_divider;
    public static final int option_background_first = com.elrifen.ezreceipts.R.drawable.option_background_first;
    public static final int option_background_last = com.elrifen.ezreceipts.R.drawable.option_background_last;
    public static final int option_background_second_last = com.elrifen.ezreceipts.R.drawable.option_background_second_last;
    public static final int phoneIcon = com.elrifen.ezreceipts.R.drawable.phone_icon;
    public static final int photoPlaceholder = com.elrifen.ezreceipts.R.drawable.photo_placeholder;
    public static final int radioChecked = com.elrifen.ezreceipts.R.drawable.radio_checked;
    public static final int rowBackground = com.elrifen.ezreceipts.R.drawable.row_background;
    public static final int selectedRowBackground = com.elrifen.ezreceipts.R.drawable.selected_row_background;
    /**
     * transactionBackground and transaction_background hold the same id, so either name draws the
     * same background.
     */
    public static final int transactionBackground = com.elrifen.ezreceipts.R.drawable.transaction_background;
    public static final int transaction_background = com.elrifen.ezreceipts.R.drawable.transaction_background;
    public static final int wellnessIcon = com.elrifen.ezreceipts.R.drawable.wellness_icon;
}
