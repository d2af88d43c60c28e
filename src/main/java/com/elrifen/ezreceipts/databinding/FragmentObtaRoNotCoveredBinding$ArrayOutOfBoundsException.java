package com.elrifen.ezreceipts.databinding;

/**
 * Unchecked marker exception with no fields, caught by app.ui.binding.ObtaRoBinding2.
 */
public class FragmentObtaRoNotCoveredBinding$ArrayOutOfBoundsException extends RuntimeException {}
