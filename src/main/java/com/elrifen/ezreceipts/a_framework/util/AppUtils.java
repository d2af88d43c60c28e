package com.elrifen.ezreceipts.a_framework.util;

import com.elrifen.ezreceipts.EzReceiptsApp;
import com.elrifen.ezreceipts.R;

/**
 * Texts the screens build from values.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * The spoken position of a zero-based index: "first", "second", ... then "number n".
     */
    public static String toOrdinalText(int index) {
        String[] ordinals = EzReceiptsApp.getInstance().getResources().getStringArray(R.array.wizard_ordinals);
        return index >= 0 && index < ordinals.length ? ordinals[index]
                : EzReceiptsApp.getInstance().getString(R.string.wizard_ordinal_number, index + 1);
    }

    /**
     * The name of a card transaction's type ("CARD", "PMP", ...), upper case; empty for none.
     */
    public static String toTransactionTypeName(String transactionType) {
        return transactionType == null ? "" : transactionType.trim().toUpperCase(java.util.Locale.US);
    }
}
