package com.elrifen.ezreceipts.feature.claim_wizard.common.entity;

/**
 * A receipt image of a claim: its path and where it is kept.
 */
public class ReceiptImage {

    private final ImageSourceType sourceType;
    private final String path;

    public ReceiptImage(ImageSourceType sourceType, String path) {
        this.sourceType = sourceType;
        this.path = path;
    }

    public ImageSourceType getSourceType() {
        return sourceType;
    }

    public String getPath() {
        return path;
    }
}
