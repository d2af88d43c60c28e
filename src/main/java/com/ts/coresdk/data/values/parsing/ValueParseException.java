/*
 * Unchecked exception type that inherits everything from RuntimeException unchanged.
 */
package com.ts.coresdk.data.values.parsing;

public class ValueParseException extends RuntimeException {
}
