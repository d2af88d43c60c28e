package connectivity

/**
 * Whether the device has a network the app can use now.
 */
interface ConnectivityStorage {

    fun isConnected(): Boolean
}
