package network

import app.phone.DateFormatter

/**
 * The device's network state, asked of the system at each call.
 */
class ConnectivityMonitor {

    companion object {
        /** True when the active network has internet capability. */
        fun isConnected(): Boolean = DateFormatter.isNetworkAvailable()
    }
}
