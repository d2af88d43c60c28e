package com.elrifen.ezreceipts.comm;

/**
 * Transaction filter of the claims and activity list; TransactionsRequest sends name() as the
 * transactionType field. The code holds no display text for these, so the names shown are the
 * constant names in words.
 */
public enum TransactionType {
    ALL_TRANSACTIONS("All Transactions"),
    ALL_CLAIMS("All Claims"),
    ALL_NEED_CARD_RECEIPTS("All Need Card Receipts"),
    ALL_PAYMENTS("All Payments"),
    ALL_NEED_RECEIPTS("All Need Receipts"),
    ALL_HOLD_MY_RECEIPTS("All Hold My Receipts");

    private final String transactionName;

    TransactionType(String transactionName) {
        this.transactionName = transactionName;
    }

    public String getTransactionName() {
        return transactionName;
    }
}
