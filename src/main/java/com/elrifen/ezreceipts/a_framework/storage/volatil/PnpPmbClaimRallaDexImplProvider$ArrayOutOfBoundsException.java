/*
 * Declares an unchecked marker exception with no fields of its own.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil;

public class PnpPmbClaimRallaDexImplProvider$ArrayOutOfBoundsException extends RuntimeException {
}
