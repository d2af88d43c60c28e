package states

import io.reactivex.Single

/**
 * Loads the states (name by code) that address forms offer.
 */
interface StatesUseCase {
    fun get(): Single<*>
}
