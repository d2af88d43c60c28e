package com.elrifen.ezreceipts.ui.adapter;

/**
 * Caught by AccountStatementAdapter where nothing throws it; unchecked, like the other exception
 * classes of this kind.
 */
public class AccountStatementsDetailAdapter$ArrayOutOfBoundsException extends RuntimeException {
}
