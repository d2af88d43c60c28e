package navigation

/**
 * Opens the login screen when the session ended through inactivity.
 */
interface LoginNavigator {

    fun onInactivityTimeout()
}
