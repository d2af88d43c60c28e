package com.elrifen.ezreceipts.a_framework.api.bean.pick_and_process;

/**
 * Unchecked marker exception with no fields, caught by pnp.CardTransactionId.
 */
public class PnpUnverifiedCardTransactionsDTO$NullPointerException extends RuntimeException {}
