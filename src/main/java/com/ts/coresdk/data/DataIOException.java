/*
 * Unchecked exception type with no members of its own.
 */
package com.ts.coresdk.data;

public class DataIOException extends RuntimeException {
}
