/*
 * Empty unchecked exception type that declares no fields or behavior of its own.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil;

public class ObtaRoClaimFiltersRallaDexImpl$IOException extends RuntimeException {
}
