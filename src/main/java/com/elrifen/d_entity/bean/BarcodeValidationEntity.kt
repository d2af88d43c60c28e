package com.elrifen.d_entity.bean

/**
 * The response from validating a barcode.
 */
data class BarcodeValidationEntity(
    val barcodeValidationStatus: BarcodeValidationStatus,
    val barcode: String,
    val resultTitle: String
)
