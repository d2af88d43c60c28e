/*
 * Unchecked exception with no fields; only the no-argument constructor exists, so no message.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil;

public class TwoFaAuthRallaDexImplProvider$Exception extends RuntimeException {
}
