package app.states

import reactive.Response2

/**
 * The US states list on the server (StatesRemoteStorageImpl): a code-to-name map in a Result.
 */
interface StatesStorage {

    fun getStates(url: String): Response2<Any?>?
}
