/*
 * JsonObjectParser.getRootJsonObject catches this and then returns null instead of a root object.
 */
package com.elrifen.ezreceipts.comm.net.http.parsers;

public class AbstractJsonParser$NullPointerException extends RuntimeException {}
