package com.elrifen.ezreceipts.bean;

import java.io.Serializable;

/**
 * The employee's app settings the legacy screens read: whether receipts may be sent as PDFs.
 */
public class EmployeeAppSettings implements Serializable {

    private boolean pdfUploadFeatureEnabled;

    public boolean isPdfUploadFeatureEnabled() {
        return pdfUploadFeatureEnabled;
    }

    public void setPdfUploadFeatureEnabled(boolean pdfUploadFeatureEnabled) {
        this.pdfUploadFeatureEnabled = pdfUploadFeatureEnabled;
    }
}
