package transport

import app.riskid.signing.CryptoSessionSender
import com.ts.coresdk.ITSModuleInfo

/**
 * Sends payloads of type [T] to a server for an SDK module and reports through a callback of type
 * [C].
 */
interface DataSender<T, C> {
    /** Sends one payload; by default as a list of one. */
    fun sendDataToServer(payload: T, callback: C?, info: ITSModuleInfo) = sendDataToServer(listOf(payload), callback, info)

    fun sendDataToServer(payloads: List<T>, callback: C?, info: ITSModuleInfo)

    companion object {
        /**
         * Sends [payload] through [sender], over a new crypto session when [encrypted] is true.
         */
        fun <T> send(
            sender: CryptoSessionSender<T>,
            payload: T,
            callback: CryptoSessionSender.SessionCallback?,
            moduleInfo: ITSModuleInfo,
            encrypted: Boolean,
        ) = sender.sendDataToServer(payload, callback, moduleInfo, encrypted)
    }
}
