/*
 * An unchecked, empty exception; the dollar sign is part of its top-level class name.
 */
package com.elrifen.ezreceipts.util;

public class IOUtil$ArrayOutOfBoundsException extends RuntimeException {
}
