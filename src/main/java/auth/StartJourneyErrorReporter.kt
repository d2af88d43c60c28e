/*
 * Reports a throwable to the journey callback as an internal SDK error, using its message or, when
 * that is null, its string form.
 */
package auth

import com.obridex.idosdk.TSIdoCallback
import com.obridex.idosdk.TSIdoServiceResponse
import com.obridex.idosdk.TSIdoErrorCode
import com.obridex.idosdk.TSIdoSdkError

internal fun reportStartJourneyError(
    callback: TSIdoCallback<TSIdoServiceResponse>,
    throwable: Throwable
) {
    callback.idoError(
        TSIdoSdkError(
            TSIdoErrorCode.InternalError,
            throwable.message ?: throwable.toString(),
            throwable
        )
    )
}
