package com.elrifen.ezreceipts.feature.common.import_data.entity;

import java.io.IOException;

/**
 * The imported file is empty or not a PDF.
 */
public class InvalidPdfException extends IOException {

    public InvalidPdfException(String message) {
        super(message);
    }
}
