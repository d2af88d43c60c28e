package com.elrifen.ezreceipts.feature.common.import_data.entity;

/**
 * What an imported file is to the claim: a receipt image, or a receipt PDF.
 */
public enum ImportType {
    RECEIPT_IMAGE(".jpg"),
    RECEIPT_PDF(".pdf");

    private final String extension;

    ImportType(String extension) {
        this.extension = extension;
    }

    public String getExtension() {
        return extension;
    }
}
