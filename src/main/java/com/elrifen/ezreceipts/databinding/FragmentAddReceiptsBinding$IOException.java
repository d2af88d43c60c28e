package com.elrifen.ezreceipts.databinding;

/**
 * Unchecked marker exception with no fields, caught by app.ui.binding.AddReceiptsBinding.
 */
public class FragmentAddReceiptsBinding$IOException extends RuntimeException {}
