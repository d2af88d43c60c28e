package mvp.base

import java.io.Serializable

/**
 * Base of every screen state; screens keep it in their saved bundle, so it is Serializable.
 */
open class BaseState : Serializable {
    /** Set while the screen waits for a request to finish. */
    var isBusy: Boolean = false
}
