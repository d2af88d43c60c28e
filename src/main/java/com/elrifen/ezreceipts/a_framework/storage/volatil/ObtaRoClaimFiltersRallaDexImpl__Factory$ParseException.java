/*
 * Empty unchecked exception that the factory catches and turns into a null result.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil;

public class ObtaRoClaimFiltersRallaDexImpl__Factory$ParseException extends RuntimeException {
}
