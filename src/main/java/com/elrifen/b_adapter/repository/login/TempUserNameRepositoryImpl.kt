/*
 * Keeps a temporary user name in the injected storage. A ParseException on write is ignored, and
 * on read it yields null, as if no name were stored.
 */
package com.elrifen.b_adapter.repository.login

import com.elrifen.c_business.repository.TempUserNameRepository
import javax.inject.Inject

internal class TempUserNameRepositoryImpl : TempUserNameRepository {

    @Inject
    lateinit var tempUserNameStorage: TempUserNameStorage

    override fun setTempUserName(userName: String) {
        try {
            tempUserNameStorage.saveTempUserName(userName)
        } catch (e: ParseException) {
        }
    }

    override fun getTempUserName(): String? {
        return try {
            tempUserNameStorage.get()
        } catch (e: ParseException) {
            null
        }
    }

    class ParseException : RuntimeException()
}
