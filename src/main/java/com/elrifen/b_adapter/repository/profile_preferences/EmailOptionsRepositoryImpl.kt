/*
 * Passes email option reads and updates straight to the injected remote storage with no caching.
 * Each method returns that storage's Single unchanged, and the field must be injected before use.
 */
package com.elrifen.b_adapter.repository.profile_preferences

import datasource.EmailOptionsRemoteStorage
import io.reactivex.Single
import repository.EmailOptionsRepository
import javax.inject.Inject

class EmailOptionsRepositoryImpl : EmailOptionsRepository {

    @Inject
    lateinit var emailOptionsRemoteStorage: EmailOptionsRemoteStorage

    override fun fetchEmailOptions(url: String): Single<*>? {
        return emailOptionsRemoteStorage.getEmailOptions(url)
    }

    override fun saveEmailOptions(emailOptions: List<com.elrifen.d_entity.bean.ProfileOptionEntity>, url: String): Single<*>? {
        return emailOptionsRemoteStorage.updateEmailOptions(emailOptions, url)
    }
}
