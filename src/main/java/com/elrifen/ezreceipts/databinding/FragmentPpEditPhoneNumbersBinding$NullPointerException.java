package com.elrifen.ezreceipts.databinding;

/**
 * Unchecked marker exception with no fields, caught by app.ui.binding.PhoneNumbersBinding.
 */
public class FragmentPpEditPhoneNumbersBinding$NullPointerException extends RuntimeException {}
