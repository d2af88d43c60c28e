package com.obridex.accountprotection.collection.datamanagement.location

import androidx.annotation.Keep

/**
 * @property mode The TSLocationCollectionMode to be used for location collection.
 */
@Keep
data class TSLocationConfig(
    val mode: TSLocationCollectionMode
)
