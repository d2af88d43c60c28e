package com.elrifen.ezreceipts.databinding;

/**
 * Unchecked marker exception with no fields, caught by app.ui.binding.AddProviderDialogBinding.
 */
public class DialogFragmentAddNewProviderBinding$ParseException extends RuntimeException {}
