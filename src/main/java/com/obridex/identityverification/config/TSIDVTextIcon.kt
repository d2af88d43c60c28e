package com.obridex.identityverification.config

import com.google.gson.annotations.SerializedName

/**
 * Represents a text and its corresponding icon ID.
 */
data class TSIDVTextIcon(val text: String, @SerializedName("icon") val iconId: String) {
    /**
     * Inside this class, the name Exception means this nested type, not kotlin.Exception.
     */
    open class Exception : RuntimeException()
}
