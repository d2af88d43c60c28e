package com.elrifen.ezreceipts.ui.managers;

import com.elrifen.ezreceipts.bean.StorageCfmsSettings;
import com.elrifen.ezreceipts.bean.store.CfmsSettingsStore;

import locator.ServiceLocator;

/**
 * Reads the CFMS settings stored on the device for a user.
 */
public final class CfmsSettingsManager {

    private CfmsSettingsManager() {
    }

    /**
     * The stored settings of the given username, or null when none were saved for that user.
     */
    public static StorageCfmsSettings getSettings(String username) {
        return ServiceLocator.get(CfmsSettingsStore.class).get(username);
    }
}
