/*
 * Branding values read from JSON by Gson: colors, fonts and a logo URL, each held as a nullable
 * string.
 */
package com.obridex.identityverification.config

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a key missing from the JSON leaves that field null.
 */
internal data class TSBrandingFetchConfig(
    @SerializedName("primary_color")
    val primaryColor: String?,
    @SerializedName("button_color")
    val buttonColor: String?,
    @SerializedName("title_font")
    val titleFont: String?,
    @SerializedName("content_font")
    val contentFont: String?,
    @SerializedName("logo_url")
    val logoUrl: String?,
    ) {
        class ParseException : RuntimeException()
}
