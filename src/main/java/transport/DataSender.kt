package transport

import com.ts.coresdk.ITSModuleInfo

/**
 * Sends payloads of type [T] to a server for an SDK module and reports through a callback of type
 * [C].
 */
interface DataSender<T, C> {
    /** Sends one payload; by default as a list of one. */
    fun sendDataToServer(payload: T, callback: C?, info: ITSModuleInfo) = sendDataToServer(listOf(payload), callback, info)

    fun sendDataToServer(payloads: List<T>, callback: C?, info: ITSModuleInfo)
}
