package com.obridex.identityverification.ui.smartui.models

/**
 * Each reason is identified by its string key; the built-in reasons are fixed singletons.
 */
sealed class SmartUIRecaptureReason {
    abstract val key: String

    object PoorImageQuality : SmartUIRecaptureReason() {
        override val key: String
            get() = "poor_image_quality"
    }
    object DocNotSupported : SmartUIRecaptureReason() {
        override val key: String
            get() = "document_not_supported"
    }
    object ImageMissing : SmartUIRecaptureReason() {
        override val key: String
            get() = "image_missing"
    }
    object DocDamaged : SmartUIRecaptureReason() {
        override val key: String
            get() = "document_damaged"
    }
    object DocExpired : SmartUIRecaptureReason() {
        override val key: String
            get() = "document_expired"
    }
    /**
     * Custom carries any other key, but Custom("image_missing") still does not equal ImageMissing,
     * because data class equality also checks the class.
     */
    data class Custom(override val key: String) : SmartUIRecaptureReason()

    class Exception : RuntimeException()
}
