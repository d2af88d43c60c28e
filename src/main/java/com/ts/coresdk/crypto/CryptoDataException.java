/*
 * Empty unchecked exception type; callers need not declare it in throws.
 */
package com.ts.coresdk.crypto;

public class CryptoDataException extends RuntimeException {
}
