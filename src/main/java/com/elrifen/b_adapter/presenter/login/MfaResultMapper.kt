/*
 * Adapts LoginPresenterImpl.mapMfaResult to the Function2 interface, so a login stream can map
 * each claim form result into its next single result.
 */
package com.elrifen.b_adapter.presenter.login

import com.elrifen.d_entity.bean.ClaimFormData
import functions.Function2
import reactive.SingleResult
import result.Result

/** Hands the username-login result to [LoginPresenterImpl.mapMfaResult]. */
class MfaResultMapper(
    private val presenter: LoginPresenterImpl,
) : Function2<Result<ClaimFormData>, SingleResult<*>> {
    override fun apply(o: Result<ClaimFormData>): SingleResult<*> =
        mapResult(o)

    private fun mapResult(result: Result<ClaimFormData>): SingleResult<*> =
        presenter.mapMfaResult(result)
}
