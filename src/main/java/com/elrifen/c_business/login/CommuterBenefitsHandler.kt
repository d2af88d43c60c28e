package com.elrifen.c_business.login

import com.elrifen.d_entity.bean.BenefitsSettings
import com.elrifen.d_entity.bean.ClaimFormData
import result.Result
import sc.q_2
import sc.u_2
import io.reactivex.functions.Function

class CommuterBenefitsHandler(private val claimFormResult: Result, private val useCase: BaseLoginUseCaseImpl) : Function<Any, u_2<*>> {

  override fun apply(commuterBenefitsEntityResultEntity: Any): u_2<*>? {
    try {
      return handleCommuterBenefits(commuterBenefitsEntityResultEntity as Result)
    } catch (e: DownloadCommuterNullPointerException) {
      return null
    }
  }

  fun handleCommuterBenefits(commuterBenefitsEntityResultEntity: Result): u_2<*> {
    if (commuterBenefitsEntityResultEntity.c()) {
      val claimFormData = claimFormResult.a() as ClaimFormData?
      claimFormData?.history?.benefits = commuterBenefitsEntityResultEntity.a() as BenefitsSettings

      // Chains into the current-benefits fetch instead of returning the shared result directly.
      return BaseLoginUseCaseImpl.fetchCommuterCurrentBenefitsSafely(useCase, claimFormResult)!!
    } else {
      claimFormResult.d(commuterBenefitsEntityResultEntity.b())

      return q_2.m(claimFormResult)
    }

  }
}
