package com.elrifen.ezreceipts.databinding;

/**
 * Unchecked marker exception with no fields, caught by app.ui.binding.SummaryFormBinding.
 */
public class FragmentPnpSummaryBinding$ParseException extends RuntimeException {}
