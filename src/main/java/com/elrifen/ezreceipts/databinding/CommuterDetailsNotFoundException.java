package com.elrifen.ezreceipts.databinding;

/**
 * Unchecked marker exception with no fields, caught by app.ui.binding.CommuterDetailsBinding.
 */
public class CommuterDetailsNotFoundException extends RuntimeException {}
