/*
 * Consent template kinds, matched in JSON by the strings default and dynamic.
 */
package com.obridex.identityverification.config

import com.google.gson.annotations.SerializedName

internal enum class TSConsentType {
    @SerializedName("default")
    Default,

    @SerializedName("dynamic")
    Dynamic,
    ;

    class Exception : RuntimeException()
}
