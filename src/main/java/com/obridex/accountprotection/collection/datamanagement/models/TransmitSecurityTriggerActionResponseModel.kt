/*
 * Wraps a token string so it can be returned through the TransmitSecurityTriggerActionResponse
 * interface; token() returns the stored value unchanged.
 */
package com.obridex.accountprotection.collection.datamanagement.models

import androidx.annotation.Keep
import com.obridex.accountprotection.TransmitSecurityTriggerActionResponse

/**
 * Implementation for [TransmitSecurityTriggerActionResponse]
 */
@Keep
class TransmitSecurityTriggerActionResponseModel(private val token: String) :
    TransmitSecurityTriggerActionResponse {
    override fun token(): String {
        return token
    }
}
