/*
 * Pairs collection metadata with content, which defaults to the shared singleton object.
 */
package com.obridex.idosdk.network.startjourney

import androidx.annotation.Keep

@Keep
data class CollectionResult(val metadata: CollectionResultMetaData, val content: CollectionResultContent = CollectionResultContent)
