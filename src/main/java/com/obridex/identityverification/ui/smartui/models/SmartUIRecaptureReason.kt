/*
 * Lists recapture reasons, each exposing a string key through an abstract property. The fixed
 * reasons are parcelable singletons with constant keys, and Custom carries a key the caller
 * supplies. Being Parcelable, a reason can be placed in a Bundle or Intent.
 */
package com.obridex.identityverification.ui.smartui.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class SmartUIRecaptureReason : Parcelable {
    abstract val key: String

    @Parcelize
    object PoorImageQuality : SmartUIRecaptureReason() {
        override val key: String
            get() = "poor_image_quality"
    }
    @Parcelize
    object DocNotSupported : SmartUIRecaptureReason() {
        override val key: String
            get() = "document_not_supported"
    }
    @Parcelize
    object ImageMissing : SmartUIRecaptureReason() {
        override val key: String
            get() = "image_missing"
    }
    @Parcelize
    object DocDamaged : SmartUIRecaptureReason() {
        override val key: String
            get() = "document_damaged"
    }
    @Parcelize
    object DocExpired : SmartUIRecaptureReason() {
        override val key: String
            get() = "document_expired"
    }
    @Parcelize
    data class Custom(override val key: String) : SmartUIRecaptureReason()

    class Exception : RuntimeException()
}
