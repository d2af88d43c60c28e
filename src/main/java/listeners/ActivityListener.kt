package listeners

/**
 * Told by its host activity about each user interaction (HostActivity, BaseActivity), e.g.
 * SessionTimeoutUi.
 */
interface ActivityListener {

    fun onSessionEnded()
}
