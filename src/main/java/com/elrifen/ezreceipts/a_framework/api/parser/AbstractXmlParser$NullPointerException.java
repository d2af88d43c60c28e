/*
 * An unchecked marker exception with no fields and no message.
 */
package com.elrifen.ezreceipts.a_framework.api.parser;

public class AbstractXmlParser$NullPointerException extends RuntimeException {
}
