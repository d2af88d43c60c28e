/*
 * Unchecked exception thrown without a message, since only the implicit constructor exists.
 */
package com.ts.coresdk;

public class ResourceIdsException extends RuntimeException {
}
