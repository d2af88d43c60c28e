/*
 * Stores downloaded BenefitsSettings on the claim form's history, then chains into the
 * current-benefits fetch through BaseLoginUseCaseImpl, so that fetch starts only after this result
 * arrives. Otherwise it passes b() to d() and emits the shared result.
 */
package com.elrifen.c_business.login

import com.elrifen.d_entity.bean.BenefitsSettings
import com.elrifen.d_entity.bean.ClaimFormData
import io.reactivex.Single
import io.reactivex.SingleSource
import result.Result
import io.reactivex.functions.Function

class CommuterBenefitsHandler(private val claimFormResult: Result, private val useCase: BaseLoginUseCaseImpl) : Function<Any, SingleSource<*>> {

  override fun apply(commuterBenefitsEntityResultEntity: Any): SingleSource<*>? {
    try {
      return handleCommuterBenefits(commuterBenefitsEntityResultEntity as Result)
    } catch (e: DownloadCommuterNullPointerException) {
      return null
    }
  }

  fun handleCommuterBenefits(commuterBenefitsEntityResultEntity: Result): SingleSource<*> {
    if (commuterBenefitsEntityResultEntity.c()) {
      // A null form or a null history skips the assignment, but the fetch below still runs.
      val claimFormData = claimFormResult.a() as ClaimFormData?
      claimFormData?.history?.benefits = commuterBenefitsEntityResultEntity.a() as BenefitsSettings

      // The !! throws NullPointerException if the helper returns null, and that exception escapes
      // apply.
      return BaseLoginUseCaseImpl.fetchCommuterCurrentBenefitsSafely(useCase, claimFormResult)!!
    } else {
      claimFormResult.d(commuterBenefitsEntityResultEntity.b())

      return Single.just(claimFormResult)
    }

  }
}
