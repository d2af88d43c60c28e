/*
 * Caches unverified card transactions in the injected storage aliased as
 * HealthPlanCarriersStorage, and goes to the remote storage only when that cache has nothing. load
 * reads the cache on the io scheduler and either returns the cached list wrapped in a Result or
 * fetches it and writes the data back through TransactionsSaver. getTransactions reads the same
 * cache synchronously. reset sets it to null so the next load fetches again. Both lateinit fields
 * must be injected before any method runs.
 */
package com.elrifen.b_adapter.repository.pick_and_process

import io.reactivex.schedulers.Schedulers
import result.Result
import wrapper.EmployeeSettingsEntityWrap
import app.repository.UnverifiedCardTransactionsRepository
import io.reactivex.Completable
import io.reactivex.Single
import w9.UnverifiedCardTransactionsStorage as HealthPlanCarriersStorage
import storage.UnverifiedCardTransactionsStorage
import io.reactivex.functions.Consumer
import javax.inject.Inject

class UnverifiedCardTransactionsRepositoryImpl : UnverifiedCardTransactionsRepository {
    @Inject
    lateinit var unverifiedCardTransactionsRemoteStorage: UnverifiedCardTransactionsStorage

    @Inject
    lateinit var unverifiedCardTransactionsRallaDex: HealthPlanCarriersStorage

    // Serves the cached transactions when present, otherwise fetches them and caches the result.
    override fun load(url: String): Single<*> {
        // Single.fromCallable runs the read again on every subscription, so one Single returned by
        // load can serve fresh cache contents each time it is subscribed.
        return Single.fromCallable(::readCachedTransactions)
                .subscribeOn(Schedulers.io())
                .flatMap { d: EmployeeSettingsEntityWrap ->
                    if (d.value() == null) {
                        unverifiedCardTransactionsRemoteStorage
                                .fetchTransactions(url)
                                .observeOn(Schedulers.io())
                                .doOnSuccess(TransactionsSaver(this))
                    } else {
                        // On a hit no remote call and no save happen.
                        Single.just(Result(d.value()!!))
                    }
                }
    }

    private fun readCachedTransactions(): EmployeeSettingsEntityWrap {
        return EmployeeSettingsEntityWrap(unverifiedCardTransactionsRallaDex.get())
    }

    override fun getTransactions(): List<Any>? {
        // This is null before the first successful fetch and after reset completes.
        return unverifiedCardTransactionsRallaDex.get() as List<Any>?
    }

    // Stores fetched transactions in the volatile storage.
    private class TransactionsSaver(private val impl: UnverifiedCardTransactionsRepositoryImpl) : Consumer<Any?> {

        private fun saveTransactions(result: Result) {
            // If result.data is null, this stores null, which leaves the cache in the same state
            // as reset. The next load then fetches again.
            impl.unverifiedCardTransactionsRallaDex.set(result.data as List<Any>?)
        }

        override fun accept(result: Any?) {
            saveTransactions(result as Result)
        }
    }

    override fun reset(): Completable {
        // The clear is deferred until the Completable is subscribed, so calling reset without
        // subscribing leaves the cache as it was.
        return Completable.fromRunnable({ clearRallaDex() }).subscribeOn(Schedulers.io())
    }

    private fun clearRallaDex() {
        unverifiedCardTransactionsRallaDex.set(null)
    }
}
