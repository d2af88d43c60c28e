package com.elrifen.ezreceipts.databinding;

/**
 * Unchecked marker exception with no fields, caught by app.ui.binding.TwoFaEnterPinBinding.
 */
public class FragmentTwoFaEnterPinBinding$NullPointerException extends RuntimeException {}
