/*
 * Puts a downloaded list of CommuterBenefitCardEntity onto the claim form's history as its items,
 * or passes b() to d() on the shared result. Either way it emits the shared result.
 */
package com.elrifen.c_business.login

import com.elrifen.d_entity.bean.CommuterBenefitCardEntity
import com.elrifen.d_entity.bean.ClaimFormData
import io.reactivex.Single
import io.reactivex.SingleSource
import result.Result
import io.reactivex.functions.Function

class CommuterBenefitCardsHandler(private val claimFormResult: Result) : Function<Any, SingleSource<*>> {

  override fun apply(commuterBenefitCardsResultEntity: Any): SingleSource<*>? {
    try {
      return handleCommuterBenefitCards(commuterBenefitCardsResultEntity as Result)
    } catch (e: DownloadCommuterBenefitCardsParseException) {
      return null
    }
  }

  fun handleCommuterBenefitCards(commuterBenefitCards: Result): SingleSource<*> {
    if (commuterBenefitCards.c()) {
      // If the form or its history is null, the ?. chain skips the assignment without error. The
      // list cast checks only that the value is a List, not its element types.
      val claimFormData = claimFormResult.a() as ClaimFormData?
      claimFormData?.history?.items = commuterBenefitCards.a() as List<CommuterBenefitCardEntity>

    } else {
      claimFormResult.d(commuterBenefitCards.b())
    }

    return Single.just(claimFormResult)
  }
}
