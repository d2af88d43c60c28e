package learnmore

import mvp.base.BaseState

/** The passkey "learn more" screen's state (kept in the saved bundle). */
class CommuterRepository : BaseState() {
    private var restored = false

    /** Marks a state that came back from the saved bundle. */
    fun setRestored(restored: Boolean) {
        this.restored = restored
    }
}
