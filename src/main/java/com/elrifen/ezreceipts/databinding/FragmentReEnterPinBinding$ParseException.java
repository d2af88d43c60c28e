package com.elrifen.ezreceipts.databinding;

/**
 * Unchecked marker exception with no fields, caught by app.ui.binding.ReEnterPinBinding.
 */
public class FragmentReEnterPinBinding$ParseException extends RuntimeException {}
