/*
 * Unchecked exception that adds no fields or methods to RuntimeException.
 */
package com.elrifen.ezreceipts.feature.claim_wizard.common.adapter.storage;

public class CurrentClaimStorageIOException extends RuntimeException {
}
