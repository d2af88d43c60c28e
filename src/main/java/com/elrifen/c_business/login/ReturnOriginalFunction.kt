/*
 * Replaces any Result with the shared claimFormResult. DependenciesHandler maps its enrolled-plans
 * Single through it, so that branch emits the claim form result.
 */
package com.elrifen.c_business.login

import result.Result
import io.reactivex.functions.Function

class ReturnOriginalFunction(private val claimFormResult: Result) : Function<Any, Any?> {

  override fun apply(t: Any): Any? {
    try {
      return returnOriginal(t as Result)
    } catch (e: DownloadCfmsSettingsAndDependenciesException) {
      return null
    }
  }

  fun returnOriginal(it: Result): Result? {
    try {
      return claimFormResult
    } catch (e: DownloadCfmsSettingsAndDependenciesException) {
      return null
    }
  }
}
