package com.elrifen.ezreceipts.feature.claim_wizard.common.entity;

/**
 * App configuration settings of the claim wizard (CLAIM_FLOWS_DONE: the user has been through the
 * claim flows).
 */
public enum AppConfigurationType {
    CLAIM_FLOWS_DONE
}
