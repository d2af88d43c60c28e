package com.elrifen.ezreceipts.comm.net.http.parsers;

/**
 * This exception gets thrown when an underlying parser fails to parse the stream it was asked to.
 */
public class TextParserException extends Exception {
    public TextParserException() {
    }

    /**
     * Keeps the underlying parser failure as the cause for later inspection.
     */
    public TextParserException(Exception cause) {
        super(cause);
    }
}
