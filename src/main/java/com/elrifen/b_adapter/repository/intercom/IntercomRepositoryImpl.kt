package com.elrifen.b_adapter.repository.intercom

import io.reactivex.schedulers.Schedulers
import com.elrifen.d_entity.bean.IntercomSettingsEntity
import intercom.IntercomPersistentStorage
import intercom.IntercomRemoteStorage
import q9.IntercomSettingsStorage as IntercomRallaDex
import javax.inject.Inject
import wrapper.EmployeeSettingsEntityWrap
import repository.IntercomRepository
import result.Result
import io.reactivex.Completable
import sc.q_2
import io.reactivex.functions.Consumer

class IntercomRepositoryImpl : IntercomRepository {

    @Inject lateinit var intercomRallaDex: IntercomRallaDex
    @Inject lateinit var intercomPersistentStorage: IntercomPersistentStorage
    @Inject lateinit var intercomRemoteStorage: IntercomRemoteStorage

    // ------------------------------------------------------------------------------  public

    override fun getIntercomSettings(userName: String): q_2<Result> {
        // IOException in the catch below is the nested class. When it is thrown, the lambda
        // returns null instead of a settings source.
        return q_2.l<EmployeeSettingsEntityWrap> { createIntercomSettings(this) }
                .w(Schedulers.io())
                .k { try {
                    // cached settings are used when present, otherwise they are fetched and cached
                    if (it.value() == null)
                        (intercomRemoteStorage.fetchIntercomSettings(userName) as q_2<Result>)
                                .p(Schedulers.io())
                                .h(IntercomSettingsConsumer(this))
                    else
                        q_2.m(Result(it.value())) }
                    catch (e: IOException) { null } }
    }

    /**
     * Persistent storage is cleared as soon as reset is called. The volatile settings are cleared
     * only inside the Runnable given to the returned Completable.
     */
    override fun reset(): Completable {
        intercomPersistentStorage.logout()

        return Completable.fromRunnable(Runnable { clearIntercomSettings(this) })
                .subscribeOn(Schedulers.io())
    }

    // ----------------------------------------------------------------------------  private

    private fun createIntercomSettings(impl: IntercomRepositoryImpl): EmployeeSettingsEntityWrap? = try {
        // Returns null only for the nested ArrayOutOfBoundsException. A null settings value is
        // still wrapped, not turned into null.
        EmployeeSettingsEntityWrap(impl.intercomRallaDex.get()) }
        catch(e: ArrayOutOfBoundsException) { null }

    private fun clearIntercomSettings(impl: IntercomRepositoryImpl) { try { impl.intercomRallaDex.set(null) }
        catch(e: ArrayOutOfBoundsException) { } }

    private class IntercomSettingsConsumer(private val impl: IntercomRepositoryImpl) : Consumer<Result> {
        override fun accept(it: Result) { try {
            // Only successful results are cached. After a failure settings stays null, so the next
            // getIntercomSettings call fetches again.
            if (it.isSuccessful) { impl.intercomRallaDex.set(it.data as IntercomSettingsEntity?) } }
            catch (e: IOException) { } }
    }

    class ArrayOutOfBoundsException: RuntimeException()

    /**
     * IOException caught in this class means this nested type, not a java.io exception.
     */
    class IOException: RuntimeException()
}
