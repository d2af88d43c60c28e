/*
 * Map function that casts its input to Result, discards it and returns the shared claimFormResult.
 * A chain mapped through it therefore emits the claim form result.
 */
package com.elrifen.c_business.login

import result.Result
import io.reactivex.functions.Function

class EnrolledPlansResultMapper(private val claimFormResult: Result) : Function<Any, Any?> {

  override fun apply(t: Any): Any? {
    try {
      return returnOriginal(t as Result)
    } catch (e: DownloadEnrolledPlansAndDependenciesNullPointerException) {
      return null
    }
  }

  fun returnOriginal(it: Result): Result? {
    try {
      return claimFormResult
    } catch (e: DownloadEnrolledPlansAndDependenciesNullPointerException) {
      return null
    }
  }
}
