package com.elrifen.ezreceipts.databinding;

/**
 * Unchecked marker exception with no fields, caught by app.ui.binding.ScanResultsBinding.
 */
public class FragmentBarcodeScanResultsBinding$NullPointerException extends RuntimeException {}
