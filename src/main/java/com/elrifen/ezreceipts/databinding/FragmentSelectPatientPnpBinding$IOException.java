package com.elrifen.ezreceipts.databinding;

/**
 * Unchecked marker exception with no fields, caught by app.ui.binding.SelectPatientBinding.
 */
public class FragmentSelectPatientPnpBinding$IOException extends RuntimeException {}
