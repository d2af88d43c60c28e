package com.elrifen.c_business.login

import com.elrifen.d_entity.bean.CommuterBenefitCardEntity
import com.elrifen.d_entity.bean.ClaimFormData
import result.Result
import sc.q_2
import sc.u_2
import io.reactivex.functions.Function

class CommuterBenefitCardsHandler(private val claimFormResult: Result) : Function<Any, u_2<*>> {

  override fun apply(commuterBenefitCardsResultEntity: Any): u_2<*>? {
    try {
      return handleCommuterBenefitCards(commuterBenefitCardsResultEntity as Result)
    } catch (e: DownloadCommuterBenefitCardsParseException) {
      return null
    }
  }

  fun handleCommuterBenefitCards(commuterBenefitCards: Result): u_2<*> {
    if (commuterBenefitCards.c()) {
      val claimFormData = claimFormResult.a() as ClaimFormData?
      claimFormData?.history?.items = commuterBenefitCards.a() as List<CommuterBenefitCardEntity>

    } else {
      // When c() is false the cards are not stored and only b() is forwarded.
      claimFormResult.d(commuterBenefitCards.b())
    }

    return q_2.m(claimFormResult)
  }
}
