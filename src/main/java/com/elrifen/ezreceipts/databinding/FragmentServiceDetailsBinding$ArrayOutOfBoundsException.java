package com.elrifen.ezreceipts.databinding;

/**
 * Unchecked marker exception with no fields, caught by app.ui.binding.ServiceDetailsBinding.
 */
public class FragmentServiceDetailsBinding$ArrayOutOfBoundsException extends RuntimeException {}
