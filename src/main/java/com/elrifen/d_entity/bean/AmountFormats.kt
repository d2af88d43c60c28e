package com.elrifen.d_entity.bean

/**
 * Formats and limits of the amounts and receipt files the app handles.
 */
object AmountFormats {

    /** File extensions accepted as receipts (images and PDFs), lower case. */
    @JvmField
    val ALLOWED_EXTENSIONS: List<String> = listOf("jpg", "jpeg", "png", "pdf")

    /** The accepted receipt file types, as told to the user. */
    @JvmStatic
    val supportedFileTypes: List<String>
        get() = ALLOWED_EXTENSIONS
}
