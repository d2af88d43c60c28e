package com.elrifen.b_adapter.repository.sso_init

import sso.SSOInitStorage
import app.repository.SSOInitRepository
import javax.inject.Inject
import result.Result as SsoInitResult
import sc.q_2

class SSOInitRepositoryImpl : SSOInitRepository {

    @Inject
    lateinit var ssoInitRemoteStorage: SSOInitStorage

    override fun fetchSsoInit(url: String, paramsValues: Array<String>): q_2<SsoInitResult> {
        val response: q_2<SsoInitResult> = this.ssoInitRemoteStorage.fetchSsoInit(url, paramsValues)

        // The lambda returns each SsoInitResult unchanged, so mapped values match the storage
        // response.
        return response.n { it: SsoInitResult ->
            it
        }
    }
}
