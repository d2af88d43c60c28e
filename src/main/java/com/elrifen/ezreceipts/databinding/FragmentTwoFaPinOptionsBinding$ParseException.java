package com.elrifen.ezreceipts.databinding;

/**
 * Unchecked marker exception with no fields, caught by app.ui.binding.TwoFaPinOptionsBinding.
 */
public class FragmentTwoFaPinOptionsBinding$ParseException extends RuntimeException {}
