package com.elrifen.ezreceipts.databinding;

/**
 * Unchecked exception that LoadingBinding.bind catches; nothing in the tree throws it.
 */
public class FragmentLoadingBinding$Exception extends RuntimeException {
}
