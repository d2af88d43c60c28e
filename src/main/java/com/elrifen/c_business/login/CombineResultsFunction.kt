/*
 * Zipper for three Result streams. It casts all three values, ignores them and returns the shared
 * claim form result, so the zip emits that result once every source has emitted.
 */
package com.elrifen.c_business.login

import result.Result
import io.reactivex.functions.Function3

class CombineResultsFunction(private val claimFormResult: Result) : Function3<Any, Any, Any, Any> {

  override fun apply(t1: Any, t2: Any, t3: Any): Any {
    try {
      return combine(t1 as Result, t2 as Result, t3 as Result)
    } catch (e: DownloadCfmsSettingsAndDependenciesException) {
      // RxJava's zip ends with this error when its zipper returns null.
      throw NullPointerException("The zipper returned a null value")
    }
  }

  fun combine(unused1: Result, unused2: Result, unused3: Result): Result {
    return claimFormResult
  }
}
