package learnmore

/** The passkey "learn more" screen as its presenter drives it. */
interface LearnMoreView {
    fun openTerms()
    fun openPrivacy()
    /** Leaves the screen (back to the step that opened it). */
    fun onContinue()
}
