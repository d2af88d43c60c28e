/*
 * Five login server calls, each answering a Single of Any, so callers must check the emitted
 * value's type before using it.
 */
package storage

import com.elrifen.d_entity.bean.GetGovLoginAuthTokenEntity
import io.reactivex.Single

/**
 * The login server calls behind LoginRepository (LoginApiRemoteStorageImpl).
 */
interface LoginApiStorage {

    fun loginWithAccessToken(accessToken: String, useTransmitOidc: Boolean): Single<Any>

    fun login(loginToken: String, isBiometricsUsed: Boolean, isPinUsed: Boolean): Single<Any>

    /**
     * Takes a whole entity rather than separate fields, unlike the other calls.
     */
    fun getGovLoginAuthToken(getGovLoginAuthTokenEntity: GetGovLoginAuthTokenEntity): Single<Any>

    fun verifyUsername(username: String): Single<Any>

    fun sendVerificationCode(username: String): Single<Any>
}
