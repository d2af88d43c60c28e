package com.elrifen.ezreceipts.databinding;

/**
 * Unchecked marker exception with no fields, caught by app.ui.binding.SimpleListBinding.
 */
public class DialogFragmentSimpleListBinding$IOException extends RuntimeException {}
