/*
 * Fetches wellness data remotely through WellnessStorage and keeps one WellnessEntity in
 * WellnessVolatileStorage. The two are not linked: a fetched result is kept only if the caller
 * passes it to saveWellness.
 */
package com.elrifen.b_adapter.repository.login

import repository.WellnessRepository
import com.elrifen.d_entity.bean.WellnessEntity
import io.reactivex.Single
import javax.inject.Inject
import storage.WellnessStorage
import storage.WellnessVolatileStorage

class WellnessRepositoryImpl : WellnessRepository {

    @Inject
    lateinit var wellnessRemoteStorage: WellnessStorage

    @Inject
    lateinit var wellnessRallaDex: WellnessVolatileStorage

    /**
     * Returns the remote Single directly. Unlike saveWellness and get, this catches no exception.
     */
    override fun getWellnessData(userToken: String, url: String): Single<*> {
        return wellnessRemoteStorage.fetchWellnessData(userToken, url)
    }

    /**
     * Null is passed through to the storage rather than skipped. A WellnessException leaves the
     * old value in place.
     */
    override fun saveWellness(wellness: WellnessEntity?) {
        try {
            wellnessRallaDex.set(wellness)
        } catch (exception: WellnessException) {
        }
    }

    override fun get(): WellnessEntity? {
        return try {
            wellnessRallaDex.get()
        } catch (exception: WellnessException) {
            null
        }
    }

    class WellnessException : RuntimeException()
}
