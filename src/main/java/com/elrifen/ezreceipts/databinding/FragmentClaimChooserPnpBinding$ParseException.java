package com.elrifen.ezreceipts.databinding;

/**
 * Unchecked marker exception with no fields, caught by app.ui.binding.ChooserListBinding.
 */
public class FragmentClaimChooserPnpBinding$ParseException extends RuntimeException {}
