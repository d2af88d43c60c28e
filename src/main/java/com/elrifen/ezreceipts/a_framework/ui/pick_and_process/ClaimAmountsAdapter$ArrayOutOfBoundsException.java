package com.elrifen.ezreceipts.a_framework.ui.pick_and_process;

/**
 * Unchecked: ClaimItemAdapter.setAllChecked catches it, though nothing throws it.
 */
public class ClaimAmountsAdapter$ArrayOutOfBoundsException extends RuntimeException {
}
