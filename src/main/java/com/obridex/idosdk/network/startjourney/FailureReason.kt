/*
 * Wraps one nullable type string, so an absent type stays null.
 */
package com.obridex.idosdk.network.startjourney

import androidx.annotation.Keep

@Keep
data class FailureReason(val type: String?)
