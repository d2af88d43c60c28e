package network.interceptor

import android.content.Context
import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.TSLog
import okhttp3.logging.HttpLoggingInterceptor

/**
 * An HTTP logger that writes the server traffic to the debug log.
 */
class ServerLogger(private val context: Context, private val moduleInfo: ITSModuleInfo) : HttpLoggingInterceptor.Logger {

    /**
     * Writes the given message to the debug log, prefixed with "Server".
     *
     * @param message The message to be logged.
     */
    override fun log(message: String) {
        // Every message goes to the debug log with a "Server" prefix to set HTTP traffic apart
        // from other entries.
        TSLog.d(context, moduleInfo, "Server $message")
    }
}
