package sso

import io.reactivex.Single
import result.Result

/**
 * Where the single sign-on start is asked (SSOInitRemoteStorageImpl); the repository reads it as
 * fetchSsoInit, whose answer is the Result the stream carries.
 */
interface SSOInitStorage {

    fun getSSOInit(url: String, paramsValues: Array<String>): Single<Any?>

    @Suppress("UNCHECKED_CAST")
    fun fetchSsoInit(url: String, paramsValues: Array<String>): Single<Result> =
        getSSOInit(url, paramsValues) as Single<Result>
}
