package com.elrifen.ezreceipts.databinding;

/**
 * Unchecked marker exception with no fields, caught by app.ui.binding.PinSetupBinding.
 */
public class FragmentPinSetupBinding$NullPointerException extends RuntimeException {}
