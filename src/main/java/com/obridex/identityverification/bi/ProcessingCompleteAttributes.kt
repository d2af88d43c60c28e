/*
 * Processing analytics payload whose status is "complete" when no value is given.
 */
package com.obridex.identityverification.bi

import com.google.gson.annotations.SerializedName

internal data class ProcessingCompleteAttributes(@SerializedName("status") val status: String = "complete")
