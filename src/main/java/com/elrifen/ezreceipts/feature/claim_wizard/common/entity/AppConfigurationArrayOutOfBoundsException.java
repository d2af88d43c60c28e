/*
 * Unchecked exception that adds no fields or methods to RuntimeException.
 */
package com.elrifen.ezreceipts.feature.claim_wizard.common.entity;

public class AppConfigurationArrayOutOfBoundsException extends RuntimeException {
}
