package session

import com.obridex.accountprotection.userdetails.ISessionTokenCallback
import java.lang.ref.SoftReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The risk SDK's current session token, whether a renewal is under way, and the callbacks waiting
 * for the next token. Callbacks are held softly so a waiting caller can still be collected.
 */
object SessionTokenStore {

    @Volatile
    var token: String = ""

    @Volatile
    var refreshing: Boolean = false

    val callbacks: MutableList<CallbackHolder> = CopyOnWriteArrayList()

    class CallbackHolder(callback: ISessionTokenCallback) {
        val callbackRef = SoftReference(callback)
    }
}
