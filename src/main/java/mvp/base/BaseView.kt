package mvp.base

/**
 * What a screen calls on its presenter: hand it the screen (showResult) and release it (onClose).
 */
interface BaseView {
    /** Releases the screen and what the presenter started for it. */
    fun onClose()

    /** Binds the given screen to the presenter. */
    fun showResult(result: Any?)
}
