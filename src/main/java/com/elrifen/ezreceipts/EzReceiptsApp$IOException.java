/*
 * Declares an unchecked exception type that adds no fields or message.
 */
package com.elrifen.ezreceipts;

public class EzReceiptsApp$IOException extends RuntimeException {
}
