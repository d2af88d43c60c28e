/*
 * Holds one Long timestamp as the metadata of a collection result.
 */
package com.obridex.idosdk.network.startjourney

import androidx.annotation.Keep

@Keep
data class CollectionResultMetaData(val timestamp: Long)
