package com.elrifen.ezreceipts.databinding;

/** Holder of the unchecked exception that app.ui.binding.PnpSummaryAmountBinding catches. */
public final class PnpSummaryAmountLayoutBinding {
    public static class ArrayOutOfBoundsException extends RuntimeException {}
}
