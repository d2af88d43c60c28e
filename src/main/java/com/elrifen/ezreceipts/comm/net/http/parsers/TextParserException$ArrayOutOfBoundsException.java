/*
 * An unchecked exception with no message, cause or custom behavior.
 */
package com.elrifen.ezreceipts.comm.net.http.parsers;

public class TextParserException$ArrayOutOfBoundsException extends RuntimeException {}
