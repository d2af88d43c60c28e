package connectivity

/**
 * Connectivity monitoring tied to a host activity's lifetime: register() in onCreate,
 * unregister() in onDestroy.
 */
interface ConnectivityProvider {

    fun register()

    fun unregister()
}
