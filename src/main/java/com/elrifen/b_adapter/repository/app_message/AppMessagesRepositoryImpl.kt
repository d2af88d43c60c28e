package com.elrifen.b_adapter.repository.app_message

import W8.AppMessagesRemoteStorage
import W8.AppMessagesRallaDex
import W9.AppMessagesRepository
import com.elrifen.d_entity.bean.AppMessagesEntity
import javax.inject.Inject
import reactive.Response2

/**
 * Network fetches go to the remote storage and in-memory state to the volatile one. Both fields
 * must be injected before use.
 */
class AppMessagesRepositoryImpl : AppMessagesRepository {

    @Inject
    lateinit var appMessagesRemoteStorage: AppMessagesRemoteStorage

    @Inject
    lateinit var appMessagesRallaDex: AppMessagesRallaDex

    fun requireAppMessagesRemoteStorage(): AppMessagesRemoteStorage {
        try {
            return appMessagesRemoteStorage
        } catch (exception: RepositoryException) {
            throw RepositoryException()
        }
    }

    /**
     * The fetched response is returned as is and is not stored in the volatile storage here.
     * Callers keep it with setAppMessages.
     */
    override fun fetchAppMessages(
        userToken: String,
        url: String
    ): Response2<*> {
        return requireAppMessagesRemoteStorage().fetchAppMessages(userToken, url)
    }

    fun requireAppMessagesRallaDex(): AppMessagesRallaDex {
        try {
            return appMessagesRallaDex
        } catch (exception: RepositoryException) {
            throw RepositoryException()
        }
    }

    /**
     * May be null when nothing has been set.
     */
    override fun get(): AppMessagesEntity? {
        return requireAppMessagesRallaDex().get()
    }

    override fun setAppMessages(appMessagesEntity: AppMessagesEntity) {
        requireAppMessagesRallaDex().setEntity(appMessagesEntity)
    }

    class RepositoryException: RuntimeException()
}
