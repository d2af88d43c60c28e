package com.elrifen.ezreceipts.feature.claim_wizard.common.adapter.storage;

import com.elrifen.ezreceipts.feature.claim_wizard.common.entity.AppConfigurationType;

/**
 * Tells which app configuration settings the claim wizard's storage keeps.
 */
public interface AppConfigurationStorage {
    boolean supports(AppConfigurationType appConfigurationType);
}
