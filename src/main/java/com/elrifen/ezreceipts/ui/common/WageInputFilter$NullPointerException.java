package com.elrifen.ezreceipts.ui.common;

/**
 * Unchecked exception that RegexInputFilter.filter catches; nothing in the tree throws it.
 */
public class WageInputFilter$NullPointerException extends RuntimeException {
}
