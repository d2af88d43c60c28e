/*
 * Declares an unchecked exception type adding nothing to RuntimeException.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil;

public class EnrolledPlansRallaDexImplProvider$IOException extends RuntimeException {
}
