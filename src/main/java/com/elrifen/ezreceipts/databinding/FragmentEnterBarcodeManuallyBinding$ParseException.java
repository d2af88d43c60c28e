package com.elrifen.ezreceipts.databinding;

/**
 * Unchecked marker exception with no fields, caught by app.ui.binding.BarcodeEntryBinding.
 */
public class FragmentEnterBarcodeManuallyBinding$ParseException extends RuntimeException {}
