/*
 * Unchecked exception type, so callers raise it without any throws clause.
 */
package com.elrifen.ezreceipts.ui.adapter;

public class PayFromAccountAdapter$ParseException extends RuntimeException {}
