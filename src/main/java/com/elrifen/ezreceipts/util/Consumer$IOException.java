/*
 * Declares an unchecked exception with no fields or constructors of its own.
 */
package com.elrifen.ezreceipts.util;

public class Consumer$IOException extends RuntimeException {
}
