/*
 * Puts two injected holders behind the messages repository: load asks the lookup imported as
 * AppMessagesRemoteStorage for messages with a user token and URL, while get and setMessages read
 * and replace the entity kept in the holder. Nothing here links the two, so a caller that wants
 * loaded messages kept must pass them to setMessages itself.
 */
package com.elrifen.b_adapter.repository.app_message

import entityholder.PairLookup as AppMessagesRemoteStorage
import entityholder.EntityHolder as AppMessagesRallaDex
import app.repository.AppMessagesRepository
import com.elrifen.d_entity.bean.AppMessagesEntity
import io.reactivex.Single
import javax.inject.Inject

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

    override fun load(
        userToken: String,
        url: String
    ): Single<*> {
        // The Single is returned as is with a star type, so callers must cast its value.
        return requireAppMessagesRemoteStorage().lookup(userToken, url)
    }

    fun requireAppMessagesRallaDex(): AppMessagesRallaDex {
        try {
            return appMessagesRallaDex
        } catch (exception: RepositoryException) {
            throw RepositoryException()
        }
    }

    override fun get(): AppMessagesEntity? {
        return requireAppMessagesRallaDex().get()
    }

    override fun setMessages(appMessagesEntity: AppMessagesEntity) {
        requireAppMessagesRallaDex().setEntity(appMessagesEntity)
    }

    class RepositoryException: RuntimeException()
}
