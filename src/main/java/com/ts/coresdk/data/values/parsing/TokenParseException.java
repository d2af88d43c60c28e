/*
 * RuntimeException subclass declaring no fields, methods or constructors.
 */
package com.ts.coresdk.data.values.parsing;

public class TokenParseException extends RuntimeException {
}
