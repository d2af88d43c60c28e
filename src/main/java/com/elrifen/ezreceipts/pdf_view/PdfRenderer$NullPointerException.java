package com.elrifen.ezreceipts.pdf_view;

/**
 * Unchecked, so callers need not declare it; it carries no message.
 */
public class PdfRenderer$NullPointerException extends RuntimeException {
}
