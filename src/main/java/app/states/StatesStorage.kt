package app.states

import io.reactivex.Single

/**
 * The US states list on the server (StatesRemoteStorageImpl): a code-to-name map in a Result.
 */
interface StatesStorage {

    fun getStates(url: String): Single<Any?>?
}
