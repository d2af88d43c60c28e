package states

import reactive.Response2

/**
 * Loads the states (name by code) that address forms offer.
 */
interface StatesUseCase {
    fun get(): Response2<*>
}
