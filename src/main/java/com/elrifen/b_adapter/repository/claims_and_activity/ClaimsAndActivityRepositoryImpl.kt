/*
 * Caches two transaction results in an injected bean holder and fetches them through an injected
 * request factory when the cache is empty. The "ALL_NEED_CARD_RECEIPTS" query uses the first slot
 * of the held pair, and every other query uses the second. Cache reads and clears are wrapped in
 * Single or Completable and subscribed on the io scheduler. Fetched results are written back in
 * doOnSuccess. getTransactions and totalAmount read the slots synchronously. Both injected fields
 * are lateinit, so injection must finish before any method is called.
 */
package com.elrifen.b_adapter.repository.claims_and_activity

import io.reactivex.schedulers.Schedulers
import repository.ClaimsAndActivityRepository
import com.elrifen.d_entity.bean.TransactionsEntity
import com.elrifen.d_entity.bean.ValuePair
import io.reactivex.Single
import io.reactivex.SingleSource
import requests.BeanHolder
import requests.RequestFactory
import wrapper.EmployeeSettingsEntityWrap
import result.Result
import io.reactivex.Completable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.concurrent.Callable
import javax.inject.Inject

class ClaimsAndActivityRepositoryImpl(): ClaimsAndActivityRepository {

    @Inject
    lateinit var claimsAndActivityRemoteStorage: RequestFactory
    /**
     * Holds a pair whose first slot belongs to the receipts query and whose second slot is shared
     * by getClaimsAndActivity, getNewClaimsAndActivity and getTransactions.
     */
    @Inject
    lateinit var claimsAndActivityRallaDex: BeanHolder

    override fun reset() {
        try {
            claimsAndActivityRallaDex.reset()
        }
        catch (exception: ArrayOutOfBoundsException) {
        }
    }

    override fun getClaimsAndActivity(url: String, employeeId: Long, transactionType: String, benefitTypeID: Int, pageCount: Int): Single<Result> {
        // Serve the cached entry when present, otherwise fetch it and store it in the cache.
        if (transactionType == "ALL_NEED_CARD_RECEIPTS") {
            val impl = this
            // Wrapping the read in a Callable defers it until subscription, so the holder is read
            // on the io thread chosen next rather than on the caller's thread.
            val callable = Callable { cachedFirst(impl) }
            var q = Single.fromCallable(callable)
            q = q.subscribeOn(Schedulers.io())
            // The slot is not keyed by url, employee, benefit type or page. After one fetch, a
            // call with a different pageCount gets the cached entry back without a request until
            // the cache is cleared.
            return q.flatMap(object : Function<EmployeeSettingsEntityWrap?, SingleSource<Result>> {
                override fun apply(wrap: EmployeeSettingsEntityWrap): SingleSource<Result>? {
                    try {
                        // A null value means the slot is empty, as happens before the first fetch
                        // or after clearClaimsAndActivity.
                        if (wrap!!.value() == null) {
                            var q: Single<Result> = claimsAndActivityRemoteStorage.createRequest(url, employeeId, transactionType, benefitTypeID, pageCount)
                            // Moves the cache write in doOnSuccess, and everything downstream,
                            // onto the io scheduler.
                            q = q.observeOn(Schedulers.io())
                            return q.doOnSuccess(object : Consumer<Result> {
                                override fun accept(result: Result) {
                                    try {
                                        val pair =
                                            claimsAndActivityRallaDex.get()
                                        // This is a read-modify-write of the whole pair, so the
                                        // second slot is written back unchanged alongside the new
                                        // first entry.
                                        pair.setFirst(
                                            result.value() as TransactionsEntity?
                                        )
                                        claimsAndActivityRallaDex.setBean(pair)
                                    } catch (exception: GetClaimsAndActivity2Exception) {
                                    }
                                }
                            })
                        } else {
                            // A cache hit is re-wrapped as a fresh Result, so callers see the same
                            // shape as a network response.
                            return Single.just(
                                Result(
                                    wrap.value()
                                )
                            )
                        }
                    } catch (exception: GetClaimsAndActivity2Exception) {
                        return null
                    }
                }
            })
        } else {
            // Same flow as the branch above, but it reads and writes the second slot.
            val impl = this
            val callable = Callable { cachedSecond(impl) }
            var q = Single.fromCallable(callable)
            q = q.subscribeOn(Schedulers.io())
            return q.flatMap(object : Function<EmployeeSettingsEntityWrap?, SingleSource<Result>> {
                override fun apply(wrap: EmployeeSettingsEntityWrap): SingleSource<Result>? {
                    try {
                        if (wrap!!.value() == null) {
                            var q: Single<Result> = claimsAndActivityRemoteStorage.createRequest(url, employeeId, transactionType, benefitTypeID, pageCount)
                            q = q.observeOn(Schedulers.io())
                            return q.doOnSuccess(object : Consumer<Result> {
                                override fun accept(result: Result) {
                                    try {
                                        val pair =
                                            claimsAndActivityRallaDex.get()
                                        // Overwrites whatever getNewClaimsAndActivity or an
                                        // earlier call stored in this shared slot.
                                        pair.setSecond(
                                            result.value() as TransactionsEntity?
                                        )
                                        claimsAndActivityRallaDex.setBean(pair)
                                    } catch (exception: GetClaimsAndActivity4Exception) {
                                    }
                                }
                            })
                        } else {
                            return Single.just(
                                Result(
                                    wrap.value()
                                )
                            )
                        }
                    } catch (exception: GetClaimsAndActivity4Exception) {
                        return null
                    }
                }
            })
        }
    }

    /**
     * The returned Completable does nothing until subscribed; the holder is then emptied on the io
     * scheduler.
     */
    override fun clearClaimsAndActivity() : Completable {
        val impl = this
        val runnable = Runnable { clearCache(impl) }
        return Completable.fromRunnable(runnable).subscribeOn(Schedulers.io())
    }

    /**
     * Reads the second slot on the calling thread, so it reflects only what a completed fetch has
     * already stored.
     */
    override fun getTransactions(): List<*> {
        val secondEntry = claimsAndActivityRallaDex.get().getSecond()
        if (secondEntry != null) {
            val transactions = secondEntry.transactions
            if (transactions != null) {
                return transactions
            }
        }
        // Returned both when nothing is cached and when the cached entity has no transactions
        // list.
        return emptyList<Any>()
    }

    /**
     * Always builds a new request, never checks the cache, and replaces the second slot on
     * success, which refreshes what getTransactions returns.
     */
    override fun getNewClaimsAndActivity(url: kotlin.String, employeeId: kotlin.Long, transactionType: kotlin.String, benefitTypeID: kotlin.Int, pageCount: kotlin.Int): Single<Result> {
        var q: Single<Result> = claimsAndActivityRemoteStorage.createRequest(url, employeeId, transactionType, benefitTypeID, pageCount)
        q = q.observeOn(Schedulers.io())
        return q.doOnSuccess(object : Consumer<Result> {
            override fun accept(result: Result) {
                try {
                    val pair = claimsAndActivityRallaDex.get()
                    pair.setSecond(
                        result.value() as TransactionsEntity?
                    )
                    claimsAndActivityRallaDex.setBean(pair)
                } catch (exception: GetNewClaimsAndActivity1ParseException) {
                }
            }
        })
    }

    /**
     * Reads the first slot on the calling thread and converts its totalAmount with toInt.
     */
    override fun totalAmount(): Int {
        var firstEntry: TransactionsEntity? = claimsAndActivityRallaDex.get().getFirst()
        if (firstEntry != null) {
            return firstEntry.totalAmount.toInt()
        } else {
            // Returned when no receipts result has been cached yet or the cache was cleared.
            return 0
        }
    }

    private class GetClaimsAndActivity2Exception: RuntimeException {
        constructor() : super()
    }

    private class GetClaimsAndActivity4Exception: RuntimeException {
        constructor() : super()
    }

    private class GetNewClaimsAndActivity1ParseException: RuntimeException {
        constructor() : super()
    }

    private class ArrayOutOfBoundsException: RuntimeException {
        constructor() : super()
    }

    companion object {

        /**
         * The wrap is returned even when the first entry is null, so the flatMap in
         * getClaimsAndActivity sees an empty value and takes the fetch path.
         */
        @JvmStatic
        private fun cachedFirst(impl: ClaimsAndActivityRepositoryImpl): EmployeeSettingsEntityWrap? {
            try {
                return EmployeeSettingsEntityWrap(
                    impl.claimsAndActivityRallaDex.get().getFirst()
                )
            }
            catch (exception: ArrayOutOfBoundsException) {
                return null
            }
        }

        @JvmStatic
        private fun cachedSecond(impl: ClaimsAndActivityRepositoryImpl): EmployeeSettingsEntityWrap? {
            try {
                return EmployeeSettingsEntityWrap(
                    impl.claimsAndActivityRallaDex.get().getSecond()
                )
            }
            catch (exception: ArrayOutOfBoundsException) {
                return null
            }
        }

        /**
         * Both slots are replaced at once, so the next reads of either query go to the network.
         */
        @JvmStatic
        private fun clearCache(impl: ClaimsAndActivityRepositoryImpl) {
            try {
                impl.claimsAndActivityRallaDex.setBean(
                    ValuePair(null, null)
                )
            }
            catch (exception: ArrayOutOfBoundsException) {
            }
        }
    }
}
