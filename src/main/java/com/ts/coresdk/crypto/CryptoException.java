/*
 * RuntimeException subclass that adds no fields, methods or constructors.
 */
package com.ts.coresdk.crypto;

public class CryptoException extends RuntimeException {
}
