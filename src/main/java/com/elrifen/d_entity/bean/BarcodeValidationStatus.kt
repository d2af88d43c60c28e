package com.elrifen.d_entity.bean

/**
 * What the server said about a barcode's eligibility.
 */
enum class BarcodeValidationStatus {
    BARCODE_VALID,
    BARCODE_MAY_BE_VALID,
    BARCODE_INVALID,
    BARCODE_NOT_FOUND,
    BARCODE_SERVICE_UNAVAILABLE
}
