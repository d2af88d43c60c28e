package com.elrifen.ezreceipts.databinding;

/**
 * Unchecked marker exception with no fields, caught by app.ui.binding.BarcodeScannerBinding.
 */
public class FragmentBarcodeScannerBinding$ArrayOutOfBoundsException extends RuntimeException {}
