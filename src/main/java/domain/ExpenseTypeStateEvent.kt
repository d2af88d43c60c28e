package domain

/**
 * Outcome of checking a claim's line against the user's plans: ready to continue or not, with the
 * reason when not.
 */
open class ExpenseTypeStateEvent(val isReady: Boolean, val reason: Any? = null)
