package com.elrifen.ezreceipts.ui.listeners;

/**
 * Unchecked, so the handlers that catch it need nothing to throw it.
 */
public class ReusableTextWatcher$ParseException extends RuntimeException {
}
