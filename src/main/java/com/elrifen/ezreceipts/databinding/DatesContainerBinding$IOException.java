package com.elrifen.ezreceipts.databinding;

/**
 * Unchecked marker exception with no fields, caught by app.ui.binding.DateRangeBinding.
 */
public class DatesContainerBinding$IOException extends RuntimeException {}
