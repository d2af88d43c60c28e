package com.obridex.identityverification.logic.statemachine

import kotlin.random.Random

/**
 * Never equal to any other instance; the hash code is random.
 */
internal class TSShowDialog {
    /**
     * This returns false even when compared with itself, so no two references ever compare equal.
     */
    override fun equals(other: Any?): Boolean = false

    override fun hashCode(): Int = Random.nextInt()

    open class NullPointerException : RuntimeException()
}
