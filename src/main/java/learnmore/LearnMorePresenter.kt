package learnmore

/** What the passkey "learn more" screen (LearnMoreFragment) asks of its presenter. */
interface LearnMorePresenter {
    fun attachView(view: LearnMoreView)
    fun detachView()
    /** The back button (and system back). */
    fun onFirstButtonClick()
    /** The footer's terms link. */
    fun onSecondButtonClick()
    /** The footer's privacy link. */
    fun onThirdButtonClick()
}
