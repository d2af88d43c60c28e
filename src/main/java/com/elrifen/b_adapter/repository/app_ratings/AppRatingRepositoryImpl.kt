/*
 * Keeps the app rating invitation status in one injected holder and sends it through an injected
 * remote storage. get, setInvitationStatus and resetInvitationStatus work only on the local
 * holder, while saveUserResponse only sends; saving remotely does not update the local copy, so
 * callers set both when they need them to agree. Both fields must be injected before any call.
 */
package com.elrifen.b_adapter.repository.app_ratings

import app.repository.AppRatingRepository
import apprating.AppRatingRemoteStorage
import X8.AppRatingsRallaDex
import com.elrifen.d_entity.bean.AppRatingInvitationStatusEntity
import io.reactivex.Single
import javax.inject.Inject

class AppRatingRepositoryImpl : AppRatingRepository {

    @Inject
    lateinit var appRatingRemoteStorage: AppRatingRemoteStorage

    @Inject
    lateinit var appRatingsRallaDex: AppRatingsRallaDex

    fun requireAppRatingRemoteStorage(): AppRatingRemoteStorage {
        try {
            return appRatingRemoteStorage
        } catch (e: RepositoryException) {
            throw RepositoryException()
        }
    }

    fun requireAppRatingsRallaDex(): AppRatingsRallaDex {
        try {
            return appRatingsRallaDex
        } catch (e: RepositoryException) {
            throw RepositoryException()
        }
    }

    override fun get(): AppRatingInvitationStatusEntity? {
        return requireAppRatingsRallaDex().get()
    }

    override fun setInvitationStatus(appRatingsInvitationStatusEntity: AppRatingInvitationStatusEntity) {
        requireAppRatingsRallaDex().set(appRatingsInvitationStatusEntity)
    }

    override fun saveUserResponse(
        url: String,
        appRatingsInvitationStatusEntity: AppRatingInvitationStatusEntity
    ): Single<*> {
        return requireAppRatingRemoteStorage().sendInvitationStatus(url, appRatingsInvitationStatusEntity)
    }

    override fun resetInvitationStatus() {
        // Reset writes a new entity built with both constructor arguments null, not a null entity.
        requireAppRatingsRallaDex().set(AppRatingInvitationStatusEntity(null, null))
    }

    class RepositoryException: RuntimeException()
}
