package com.elrifen.ezreceipts.ui.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Constants shared by the legacy screens and beans.
 */
public final class BaseConstants {

    /**
     * Commuter benefit kinds. PARKING (2) and TRANSIT (1, transit or vanpool) are the pay me back
     * benefit ids; a card is matched by not being pay me back, so CARD has no id (0).
     */
    public enum CommuterType {
        CARD(0),
        PARKING(2),
        TRANSIT(1);

        private final long benefitId;

        CommuterType(long benefitId) {
            this.benefitId = benefitId;
        }

        public long getBenefitId() {
            return benefitId;
        }
    }

    /**
     * Benefit type id and transaction type pairs that UiHelper.matchesBenefitType accepts (receipt
     * needed, denials shown). Taken from ClaimTypeResolver: health care (5) card, PMB and PMP
     * transactions, dependent care (6) PMB and PMP, commuter transit, parking and vanpool (1, 2, 3)
     * SHF claims. The type strings are BaseTransaction's TRANS_TYPE_* values.
     */
    public static final Object[][] benefitTransactionTypes = {
            {5, "CARD"}, {5, "PMB"}, {5, "PMP"},
            {6, "PMB"}, {6, "PMP"},
            {1, "SHF"}, {2, "SHF"}, {3, "SHF"}
    };

    /**
     * Where PDF pages are copied for rendering (PdfPageRenderer). It is in the app's private files
     * directory, because decrypted documents are copied there and FileUtil accepts only the private
     * directories.
     */
    public static final java.io.File PDF_CACHE_FOLDER = new java.io.File(
            com.elrifen.ezreceipts.EzReceiptsApp.getInstance().getFilesDir(), "pdf_cache");


    /**
     * Amounts without a currency sign, grouped and with two decimals, e.g. 1,234.50; callers put
     * the prefix in front.
     */
    public static final DecimalFormat amountFormat = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * Amounts as shown on screen: grouped thousands and two decimals, without a currency sign
     * (screens that want "$" put it in front). Locale.US keeps the decimal point a dot.
     */
    public static final java.text.DecimalFormat currencyFormat =
            new java.text.DecimalFormat("#,##0.00", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US));

    /**
     * Where the separated expenses of a claim are cached; FilePersistentStorageImpl empties it when
     * the session's files are cleared. It lies under the files directory, one of the private
     * directories that FileUtil creates and deletes in (the internal cache directory is not).
     */
    public static final java.io.File SEPARATED_EXPENSES_CACHED_DIR = new java.io.File(
            com.elrifen.ezreceipts.EzReceiptsApp.getInstance().getFilesDir(), "separated_expenses");

    /**
     * Money as the account screens show it: a dollar sign, grouped thousands and two decimals,
     * e.g. $1,234.50 (plan balances, statement amounts).
     */
    public static final java.text.DecimalFormat CURRENCY_FORMAT =
            new java.text.DecimalFormat("$#,##0.00", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US));

    /** The same money format, under the name the statement adapters read. */
    public static final java.text.DecimalFormat a = CURRENCY_FORMAT;

    /** The amount format without the currency sign, under the name the amount screens read. */
    public static final DecimalFormat AMOUNT_FORMAT = amountFormat;
}
