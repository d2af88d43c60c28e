/*
 * Pairs a failure source with a reason, and either one may be null.
 */
package com.obridex.idosdk.network.startjourney

import androidx.annotation.Keep

@Keep
data class FailureData(val source: FailureSource?, val reason: FailureReason?)
