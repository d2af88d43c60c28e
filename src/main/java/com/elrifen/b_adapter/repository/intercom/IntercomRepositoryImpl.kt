/*
 * Serves Intercom settings from the cache in intercomRallaDex and falls back to a remote fetch
 * when the cache is empty. getIntercomSettings reads the cache on the io scheduler. When the
 * wrapped value is null, it returns the remote Single with IntercomSettingsConsumer attached, so
 * the cache is filled only when that Single is subscribed to and succeeds. reset logs out of
 * persistent storage straight away, but it empties the cache only when the returned Completable
 * runs.
 */
package com.elrifen.b_adapter.repository.intercom

import io.reactivex.schedulers.Schedulers
import com.elrifen.d_entity.bean.IntercomSettingsEntity
import intercom.IntercomPersistentStorage
import intercom.IntercomRemoteStorage
import io.reactivex.Single
import q9.IntercomSettingsStorage as IntercomRallaDex
import javax.inject.Inject
import wrapper.EmployeeSettingsEntityWrap
import repository.IntercomRepository
import result.Result
import io.reactivex.Completable
import io.reactivex.functions.Consumer

class IntercomRepositoryImpl : IntercomRepository {

    @Inject lateinit var intercomRallaDex: IntercomRallaDex
    @Inject lateinit var intercomPersistentStorage: IntercomPersistentStorage
    @Inject lateinit var intercomRemoteStorage: IntercomRemoteStorage

    // ------------------------------------------------------------------------------  public

    override fun getIntercomSettings(userName: String): Single<Result> {
        // If createIntercomSettings gives null, fromCallable signals a NullPointerException and
        // flatMap never runs. Likewise, when the mapper catches the nested IOException it returns
        // null, and that becomes a NullPointerException error rather than an empty result.
        return Single.fromCallable<EmployeeSettingsEntityWrap> { createIntercomSettings(this) }
                .subscribeOn(Schedulers.io())
                .flatMap { try {
                    // cached settings are used when present, otherwise they are fetched and cached
                    if (it.value() == null)
                        (intercomRemoteStorage.fetchIntercomSettings(userName) as Single<Result>)
                                .observeOn(Schedulers.io())
                                .doOnSuccess(IntercomSettingsConsumer(this))
                    else
                        Single.just(Result(it.value())) }
                    catch (e: IOException) { null } }
    }

    /**
     * Persistent storage is cleared as soon as reset is called. The volatile settings are cleared
     * only inside the Runnable given to the returned Completable.
     */
    override fun reset(): Completable {
        // This runs at call time, before anyone subscribes to the returned Completable and whether
        // or not anyone does.
        intercomPersistentStorage.logout()

        return Completable.fromRunnable(Runnable { clearIntercomSettings(this) })
                .subscribeOn(Schedulers.io())
    }

    // ----------------------------------------------------------------------------  private

    private fun createIntercomSettings(impl: IntercomRepositoryImpl): EmployeeSettingsEntityWrap? = try {
        // When the read throws the nested ArrayOutOfBoundsException, this returns null instead of
        // a wrap.
        EmployeeSettingsEntityWrap(impl.intercomRallaDex.get()) }
        catch(e: ArrayOutOfBoundsException) { null }

    private fun clearIntercomSettings(impl: IntercomRepositoryImpl) { try { impl.intercomRallaDex.set(null) }
        catch(e: ArrayOutOfBoundsException) { } }

    private class IntercomSettingsConsumer(private val impl: IntercomRepositoryImpl) : Consumer<Result> {
        override fun accept(it: Result) { try {
            // Only successful results are written to the cache, so a failed fetch leaves any
            // earlier value in place.
            if (it.isSuccessful) { impl.intercomRallaDex.set(it.data as IntercomSettingsEntity?) } }
            catch (e: IOException) { } }
    }

    class ArrayOutOfBoundsException: RuntimeException()

    class IOException: RuntimeException()
}
