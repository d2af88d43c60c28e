package com.obridex.identityverification.logic.statemachine

/**
 * Sealed class of camera states.
 */
private sealed class TSCameraState {
    /**
     * This nested class is open, so it can be subclassed.
     */
    open class ArrayOutOfBoundsException : RuntimeException()
}
