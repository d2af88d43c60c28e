package login

import mvp.base.BaseState

/** State of the loading screen, saved with the screen. */
class LoadingState : BaseState() {
    /** Set when the presenter binds; the screen moves on once and clears it. */
    var isPending = false
    /** Set when the delayed move on has started. */
    var isStarted = false
    /** Set when this state was read back from a saved Bundle. */
    var isRestored = false
    /** Whether the user has logos to show, which the screen waits for before moving on. */
    var logos = false

    fun shouldDelay(): Boolean = logos
}
