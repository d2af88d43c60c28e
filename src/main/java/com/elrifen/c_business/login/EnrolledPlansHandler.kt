/*
 * Sets the claim form's items to a downloaded EnrolledPlan2 list, or passes b() to d() on the
 * shared result. It emits that result in both cases.
 */
package com.elrifen.c_business.login

import com.elrifen.d_entity.bean.ClaimFormData
import com.elrifen.d_entity.bean.EnrolledPlan2
import io.reactivex.Single
import io.reactivex.SingleSource
import result.Result
import io.reactivex.functions.Function

class EnrolledPlansHandler(private val claimFormResult: Result) : Function<Any, SingleSource<*>> {

  override fun apply(enrolledPlansResultEntity: Any): SingleSource<*>? {
    try {
      return handleEnrolledPlans(enrolledPlansResultEntity as Result)
    } catch (e: DownloadEnrolledPlansNullPointerException) {
      return null
    }
  }

  fun handleEnrolledPlans(enrolledPlans: Result): SingleSource<*> {
    if (enrolledPlans.c()) {
      // This cast is non-null, so a null form throws here instead of being skipped as in the other
      // handlers.
      val claimFormData = claimFormResult.a() as ClaimFormData

      claimFormData.items = enrolledPlans.a() as List<EnrolledPlan2>
    } else {
      claimFormResult.d(enrolledPlans.b())
    }

    return Single.just(claimFormResult)
  }
}
