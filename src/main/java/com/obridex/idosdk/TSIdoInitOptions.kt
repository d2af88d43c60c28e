package com.obridex.idosdk

import androidx.annotation.Keep

/**
 * @property serverPath Server path
 * @property pollingTimeout Long polling timeout
 * @property resourceUri Resource URI
 * @property locale Locale
 *
 */
@Keep
data class TSIdoInitOptions(
    val serverPath: String,
    val pollingTimeout: Int? = null,
    val resourceUri: String? = null,
    val locale: String? = null
)
