package com.elrifen.c_business.login

import com.elrifen.d_entity.bean.BenefitsSettingsEntity
import com.elrifen.d_entity.bean.ClaimFormData
import result.Result
import sc.q_2
import sc.u_2
import vc.h_2

class CommuterBenefitsHandler(private val claimFormResult: Result<*>, private val useCase: BaseLoginUseCaseImpl) : h_2<Any, Any?> {

  override fun apply(commuterBenefitsEntityResultEntity: Any): Any? {
    try {
      return handleCommuterBenefits(commuterBenefitsEntityResultEntity as Result<BenefitsSettingsEntity?>)
    } catch (e: DownloadCommuterNullPointerException) {
      return null
    }
  }

  fun handleCommuterBenefits(commuterBenefitsEntityResultEntity: Result<BenefitsSettingsEntity?>): u_2<*> {
    if (commuterBenefitsEntityResultEntity.c()) {
      val claimFormData = claimFormResult.a() as ClaimFormData?
      claimFormData?.history?.benefits = commuterBenefitsEntityResultEntity.a()

      // Chains into the current-benefits fetch instead of returning the shared result directly.
      return useCase.fetchCommuterCurrentBenefitsSafely(claimFormResult)
    } else {
      claimFormResult.d(commuterBenefitsEntityResultEntity.b())

      return q_2.m(claimFormResult)
    }

  }
}
