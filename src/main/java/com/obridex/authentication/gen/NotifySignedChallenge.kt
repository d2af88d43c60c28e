/*
 * Wraps an already-signed challenge in TSSignResult and passes it to the callback's success
 * method, without checking it.
 */
package com.obridex.authentication.gen

import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.TSSignError
import com.obridex.authentication.TSSignResult

internal fun notifySignedChallenge(
        callback: TSAuthCallback<TSSignResult, TSSignError>,
        signedChallenge: String
    ) {
        callback.success(TSSignResult(signedChallenge))
    }
