/*
 * Starts a session with the given base URL and start token, then turns a successful response body
 * into UserParameters carrying its user token and session ID. A null response, any non-success
 * response or a null body yields null.
 */
package com.obridex.identityverification.ui.smartui.controller

import android.content.Context
import com.obridex.identityverification.UserParameters
import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.verification.TSStartSessionRequest
import com.ts.coresdk.TSNetworkResponse

internal object TSUserDetailsController {

    /**
     * Fetches user details from the provided server and start token.
     * This function falls back to 'null' if anything goes wrong.
     */
    fun fetchUserDetails(
        context: Context,
        baseUrl: String,
        startToken: String
    ): UserParameters? {
        val tsResponse = TSStartSessionRequest.startSession(
            context,
            baseUrl,
            startToken,
            true
        )

        return if (tsResponse != null) {
            when (tsResponse) {
                is TSNetworkResponse.Success -> {
                    // A Success with a null body returns null from the whole function, not just
                    // this branch.
                    val response = tsResponse.body ?: return null

                    // The third argument is always null here.
                    return UserParameters(
                        response.userToken,
                        response.sessionID,
                        null
                    )

                }
                else -> null
            }
        } else {
            null
        }
    }

}
