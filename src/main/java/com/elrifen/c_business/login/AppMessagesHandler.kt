/*
 * Turns one downloaded Result into a Single of the shared result, the shape RxJava's flatMap
 * takes. Unlike the sibling handlers, it gets the ClaimFormData from its constructor rather than
 * from result.a().
 */
package com.elrifen.c_business.login

import com.elrifen.d_entity.bean.AppMessagesEntity
import com.elrifen.d_entity.bean.ClaimFormData
import io.reactivex.Single
import io.reactivex.SingleSource
import result.Result
import io.reactivex.functions.Function

class AppMessagesHandler(private val claimFormData: ClaimFormData, private val result: Result) :
    Function<Any, SingleSource<*>> {
  override fun apply(appMessagesResultEntity: Any): SingleSource<*>? {
    try {
      return handleAppMessages(appMessagesResultEntity as Result)
    } catch (e: DownloadAppMessagesIOException) {
      return null
    }
  }

  fun handleAppMessages(appMessagesResultEntity: Result): SingleSource<*> {
    // a() is read and cast only when c() is true; a value that is not an AppMessagesEntity throws
    // ClassCastException.
    if (appMessagesResultEntity.c()) {
      claimFormData.deduction = appMessagesResultEntity.a() as AppMessagesEntity
    } else {
      result.d(appMessagesResultEntity.b())
    }

    // Both branches emit the same result instance, so later steps keep changing one object.
    return Single.just(result)
  }
}
