package com.elrifen.ezreceipts.databinding;

/**
 * Unchecked marker exception with no fields, caught by app.ui.binding.SingleButtonBinding.
 */
public class DoneButtonBinding$Exception extends RuntimeException {}
