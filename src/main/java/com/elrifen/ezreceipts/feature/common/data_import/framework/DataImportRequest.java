package com.elrifen.ezreceipts.feature.common.data_import.framework;

import com.elrifen.ezreceipts.comm.InputSource;
import com.elrifen.ezreceipts.feature.claim_wizard.common.framework.storage.BitmapFileStorage;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import importdata.ImportData;

/**
 * One file to import, read from its storage.
 */
public class DataImportRequest implements ImportData {

    private final BitmapFileStorage source;

    public DataImportRequest(BitmapFileStorage source) {
        this.source = source;
    }

    public BitmapFileStorage getSource() {
        return source;
    }

    /** The source's bytes as a stream source, opened afresh for each read. */
    public InputSource inputSource() {
        return new InputSource() {
            @Override
            public String getIdentity() {
                return source.getName();
            }

            @Override
            public InputStream getInputStream() {
                return new ByteArrayInputStream(source.getBytes());
            }
        };
    }
}
