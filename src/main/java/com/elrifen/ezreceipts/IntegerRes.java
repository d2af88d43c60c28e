/*
 * Collects integer resource ids as static ints copied from R; each is an id, so the number itself
 * comes from Resources.getInteger.
 */
package com.elrifen.ezreceipts;

/** Integer resource ids that the code reads by name, looked up from R. */
public final class IntegerRes {
    /**
     * Private; the class only holds constants.
     */
    private IntegerRes() {
    }

    public static final int digitsId = com.elrifen.ezreceipts.R.integer.pin_digits;
    public static final int feedbackMaxLength = com.elrifen.ezreceipts.R.integer.feedback_max_length;
    public static final int maxNameLength = com.elrifen.ezreceipts.R.integer.max_name_length;
    /**
     * maxPhoneAreaCode, maxPhonePrefix and maxPhoneSuffix are separate resources from
     * phone_area_code_length, phone_prefix_length and phone_suffix_length; changing one set leaves
     * the other as it was.
     */
    public static final int maxPhoneAreaCode = com.elrifen.ezreceipts.R.integer.max_phone_area_code;
    public static final int maxPhonePrefix = com.elrifen.ezreceipts.R.integer.max_phone_prefix;
    public static final int maxPhoneSuffix = com.elrifen.ezreceipts.R.integer.max_phone_suffix;
    public static final int max_input_length = com.elrifen.ezreceipts.R.integer.max_input_length;
    public static final int phone_area_code_length = com.elrifen.ezreceipts.R.integer.phone_area_code_length;
    public static final int phone_prefix_length = com.elrifen.ezreceipts.R.integer.phone_prefix_length;
    public static final int phone_suffix_length = com.elrifen.ezreceipts.R.integer.phone_suffix_length;
    public static final int ssnMaxLength = com.elrifen.ezreceipts.R.integer.ssn_max_length;
    public static final int zip_code_length = com.elrifen.ezreceipts.R.integer.zip_code_length;
}
