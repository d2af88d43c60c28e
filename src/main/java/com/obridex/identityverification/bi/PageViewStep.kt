/*
 * Capture steps named in analytics payloads, which Gson writes as snake_case strings.
 */
package com.obridex.identityverification.bi

import com.google.gson.annotations.SerializedName

enum class PageViewStep {

    @SerializedName("document_front")
    DocumentFront,

    @SerializedName("document_back")
    DocumentBack,

    @SerializedName("selfie")
    Selfie
}
