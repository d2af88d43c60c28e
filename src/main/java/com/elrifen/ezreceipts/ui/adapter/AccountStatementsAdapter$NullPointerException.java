package com.elrifen.ezreceipts.ui.adapter;

/**
 * Caught by BenefitAdapter where nothing throws it; unchecked, like the other exception classes of
 * this kind.
 */
public class AccountStatementsAdapter$NullPointerException extends RuntimeException {
}
