package com.elrifen.ezreceipts.databinding;

/**
 * Unchecked marker exception with no fields, caught by app.ui.binding.FailedPasskeyRegistrationBinding.
 */
public class FragmentFailedPasskeyRegistrationBinding$ParseException extends RuntimeException {}
