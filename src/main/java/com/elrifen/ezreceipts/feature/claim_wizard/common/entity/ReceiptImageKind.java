package com.elrifen.ezreceipts.feature.claim_wizard.common.entity;

/**
 * What a receipt capture brings in: a photo / picture, or a PDF document.
 */
public enum ReceiptImageKind {
    IMAGE("image/*"),
    PDF("application/pdf");

    private final String mimeType;

    ReceiptImageKind(String mimeType) {
        this.mimeType = mimeType;
    }

    /** The content type a file picker offers for this kind. */
    public String getMimeType() {
        return mimeType;
    }
}
