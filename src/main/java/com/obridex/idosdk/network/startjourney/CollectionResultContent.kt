/*
 * A field-less singleton, used as the default content of every CollectionResult.
 */
package com.obridex.idosdk.network.startjourney

import androidx.annotation.Keep

@Keep
object CollectionResultContent
