/*
 * Serves the states map. One copy is cached in the storage imported as EmployeeSettingsStorage,
 * and StatesStorage is used on a miss. load reads the cache on the ReceiptOptions scheduler, wraps
 * the result and passes it to mapStates. mapStates either wraps the cached map in a Result or
 * fetches the map remotely and writes it into the cache on success. reset clears the cache by
 * storing null, so the next load goes remote again.
 */
package com.elrifen.b_adapter.repository.login

import receipt.ReceiptOptions
import app.repository.StatesRepository
import javax.inject.Inject
import wrapper.EmployeeSettingsEntityWrap
import r9.StatesStorage as EmployeeSettingsStorage
import app.states.StatesStorage
import io.reactivex.Single
import result.Result
import io.reactivex.Completable

class StatesRepositoryImpl : StatesRepository {

    @Inject
    lateinit var statesRemoteStorage: StatesStorage

    @Inject
    lateinit var statesRallaDex: EmployeeSettingsStorage

    /**
     * The cache holds a single map with no url key. On a hit the url is not used, and the cached
     * map is returned for any url.
     */
    override fun load(url: String): Single<*> {
        return Single.fromCallable { loadStatesData() }
            .subscribeOn(ReceiptOptions.scheduler())
            .flatMap { cachedStates ->
                try {
                    mapStates(cachedStates, url)
                } catch (exception: StatesParseException) {
                    null
                }
            }
    }

    /**
     * Nothing is cleared until the Completable is subscribed, and the work then runs on
     * ReceiptOptions.scheduler().
     */
    override fun reset(): Completable {
        return Completable.fromRunnable(Runnable { clearStatesData() })
            .subscribeOn(ReceiptOptions.scheduler())
    }

    // Uses the cached states when present, otherwise loads them remotely and caches the result
    private fun mapStates(cachedStates: EmployeeSettingsEntityWrap, url: String): Single<*>? {
        return if (cachedStates.value() == null) {
            statesRemoteStorage
                .getStates(url)
                ?.observeOn(ReceiptOptions.scheduler())
                ?.doOnSuccess { result ->
                    try {
                        // The Result's data is cast to a LinkedHashMap and stored. Null data is
                        // stored as null, which leaves the cache empty for the next load.
                        statesRallaDex.set((result as Result).getData() as LinkedHashMap<String, String>?)
                    } catch (exception: StatesParseException) {
                    }
                }
        } else {
            // The cached map is wrapped in a new Result so that both branches emit the same kind
            // of value.
            Single.just(Result(cachedStates.value()))
        }
    }

    private fun loadStatesData(): EmployeeSettingsEntityWrap? {
        return try {
            // On StatesException an empty wrapper is returned, so the states are loaded remotely.
            EmployeeSettingsEntityWrap(statesRallaDex.get())
        } catch (exception: StatesException) {
            EmployeeSettingsEntityWrap(null)
        }
    }

    private fun clearStatesData() {
        try {
            statesRallaDex.set(null)
        } catch (exception: StatesException) {
        }
    }

    class StatesException : RuntimeException()

    class StatesParseException : RuntimeException()
}
