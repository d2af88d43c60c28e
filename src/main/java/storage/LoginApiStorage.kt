package storage

import com.elrifen.d_entity.bean.GetGovLoginAuthTokenEntity
import reactive.SingleResult

/**
 * The login server calls behind LoginRepository (LoginApiRemoteStorageImpl).
 */
interface LoginApiStorage {

    fun loginWithAccessToken(accessToken: String, useTransmitOidc: Boolean): SingleResult<Any>

    fun login(loginToken: String, isBiometricsUsed: Boolean, isPinUsed: Boolean): SingleResult<Any>

    fun getGovLoginAuthToken(getGovLoginAuthTokenEntity: GetGovLoginAuthTokenEntity): SingleResult<Any>

    fun verifyUsername(username: String): SingleResult<Any>

    fun sendVerificationCode(username: String): SingleResult<Any>
}
