/*
 * Loads logos for a user from LogosStorage, with hasLogo and getErLogo turning LogosException into
 * false or null.
 */
package com.elrifen.b_adapter.repository.login

import com.elrifen.d_entity.bean.LogoEntity
import javax.inject.Inject
import repository.LogosRepository
import storage.LogosStorage

class LogosRepositoryImpl : LogosRepository {

    @Inject
    lateinit var logosPersistentStorage: LogosStorage

    /**
     * Unlike the other two methods, this catches no exception, so a storage failure reaches the
     * caller.
     */
    override fun getLogo(logoHeight: Int, logoWidth: Int, userName: String): LogoEntity? {
        return logosPersistentStorage.loadVendorLogo(logoHeight, logoWidth, userName)
    }

    override fun hasLogo(userName: String?): Boolean {
        return try {
            logosPersistentStorage.hasLogo(userName)
        } catch (exception: LogosException) {
            false
        }
    }

    /**
     * isErLogo is passed through unchanged. Only the height, not a width, goes to loadLogo.
     */
    override fun getErLogo(isErLogo: Boolean, logoHeight: Int, userName: String): LogoEntity? {
        return try {
            logosPersistentStorage.loadLogo(isErLogo, logoHeight, userName)
        } catch (exception: LogosException) {
            null
        }
    }

    class LogosException : RuntimeException()
}
