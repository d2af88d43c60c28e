/*
 * Wraps a caller's callback. Errors are posted to the main dispatcher, successes are routed
 * through `dispatchSuccess` together with the wrapped callback, and instructions are dropped.
 */
package auth

import com.obridex.idosdk.TSIdoCallback
import com.obridex.idosdk.TSIdoInstruction
import com.obridex.idosdk.TSIdoSdkError
import com.obridex.idosdk.TSIdoServiceResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class JourneyCallbackRelay(
    private val service: IdoController,
    private val callback: TSIdoCallback<TSIdoServiceResponse>
) : TSIdoCallback<TSIdoServiceResponse> {
    override fun idoError(error: TSIdoSdkError) {
        CoroutineScope(Dispatchers.Main).launch {
            callback.idoError(error)
        }
    }

    /**
     * Instructions received here never reach the wrapped callback.
     */
    override fun idoInstruction(instruction: TSIdoInstruction) = Unit

    override fun idoSuccess(result: TSIdoServiceResponse) {
        // Success is not forwarded directly. `dispatchSuccess` receives the wrapped callback and
        // handles delivery.
        service.dispatchSuccess(result as TSIdoServiceResponse, callback)
    }
}
