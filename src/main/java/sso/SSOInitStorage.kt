package sso

import reactive.ResponseStream
import result.Result
import sc.q_2

/**
 * Where the single sign-on start is asked (SSOInitRemoteStorageImpl); the repository reads it as
 * fetchSsoInit, whose answer is the Result the stream carries.
 */
interface SSOInitStorage {

    fun getSSOInit(url: String, paramsValues: Array<String>): ResponseStream

    @Suppress("UNCHECKED_CAST")
    fun fetchSsoInit(url: String, paramsValues: Array<String>): q_2<Result> =
        getSSOInit(url, paramsValues) as q_2<Result>
}
