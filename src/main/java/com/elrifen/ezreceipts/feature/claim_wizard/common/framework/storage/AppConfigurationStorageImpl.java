/*
 * Answers whether a configuration type is supported by this storage. It keeps no state and has an
 * empty injectable constructor. CLAIM_FLOWS_DONE returns true, and every other value throws
 * instead of returning false.
 */
package com.elrifen.ezreceipts.feature.claim_wizard.common.framework.storage;

import androidx.activity.c;

import com.elrifen.ezreceipts.feature.claim_wizard.common.adapter.storage.AppConfigurationStorage;
import com.elrifen.ezreceipts.feature.claim_wizard.common.entity.AppConfigurationType;

import javax.inject.Inject;

public class AppConfigurationStorageImpl implements AppConfigurationStorage {

    @Inject
    public AppConfigurationStorageImpl() {
    }

    @Override
    public boolean supports(AppConfigurationType appConfigurationType) {
        switch (appConfigurationType) {
            case CLAIM_FLOWS_DONE:
                return true;
            // Callers should pass only CLAIM_FLOWS_DONE, because any other type ends in a
            // RuntimeException rather than false. A null argument fails even earlier, with a
            // NullPointerException from the enum switch itself.
            default: {
                int key;
                throw new RuntimeException(c.b((key = c.a()) * 5 % key != 0
                        ? androidx.activity.a.b("'zbs{a<?,:(k`j", 54) : "\u00113tf`xr;cjdi}~k1)9;82a22 0", 5));
            }
        }
    }
}
