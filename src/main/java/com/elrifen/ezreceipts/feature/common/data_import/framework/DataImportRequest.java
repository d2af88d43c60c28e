package com.elrifen.ezreceipts.feature.common.data_import.framework;

import com.elrifen.ezreceipts.feature.claim_wizard.common.framework.storage.BitmapFileStorage;

/**
 * One file to import, read from its storage.
 */
public class DataImportRequest {

    private final BitmapFileStorage source;

    public DataImportRequest(BitmapFileStorage source) {
        this.source = source;
    }

    public BitmapFileStorage getSource() {
        return source;
    }
}
