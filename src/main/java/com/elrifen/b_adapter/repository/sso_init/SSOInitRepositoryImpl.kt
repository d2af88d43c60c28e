/*
 * Fetches the SSO init result from an injected storage and hands the resulting Single back to the
 * caller.
 */
package com.elrifen.b_adapter.repository.sso_init

import sso.SSOInitStorage
import app.repository.SSOInitRepository
import io.reactivex.Single
import javax.inject.Inject
import result.Result as SsoInitResult

class SSOInitRepositoryImpl : SSOInitRepository {

    @Inject
    lateinit var ssoInitRemoteStorage: SSOInitStorage

    override fun fetchSsoInit(url: String, paramsValues: Array<String>): Single<SsoInitResult> {
        val response: Single<SsoInitResult> = this.ssoInitRemoteStorage.fetchSsoInit(url, paramsValues)

        // This identity map returns each result unchanged, and storage errors pass through it
        // untouched.
        return response.map { it: SsoInitResult ->
            it
        }
    }
}
