/*
 * An unchecked exception type that adds nothing to RuntimeException itself.
 */
package com.elrifen.ezreceipts.comm.net.http.parsers;

public class AbstractTextParser$NullPointerException extends RuntimeException {}
