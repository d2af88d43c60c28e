/*
 * Forwards logout calls unchanged to the injected remote storage and returns its Single as is.
 * There is no error handling here, so failures reach the caller through the Single or as
 * exceptions from the call itself.
 */
package com.elrifen.b_adapter.repository.logout

import io.reactivex.Single
import repository.LogoutRepository
import javax.inject.Inject
import logout.LogoutRemoteStorage

class LogoutRepositoryImpl : LogoutRepository {

    open class ParseException : RuntimeException()

    @Inject
    lateinit var logoutRemoteStorage: LogoutRemoteStorage

    override fun logout(userToken: String, url: String): Single<*> = logoutRemoteStorage.logout(userToken, url)
}
