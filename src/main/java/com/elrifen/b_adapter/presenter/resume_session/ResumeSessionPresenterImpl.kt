/*
 * Copies the resumed-session flag from ResumeSessionUseCase into the bound view's state after the
 * base presenter reports an empty result, and forwards resume requests to the use case. The view
 * is taken by casting the base request, so with no view bound nothing is written.
 */
package com.elrifen.b_adapter.presenter.resume_session

import mvp.base.BasePresenter
import app.resume.ResumeSessionPresenter
import app.resume.ResumeSessionView
import resume.ResumeSessionUseCase
import javax.inject.Inject

class ResumeSessionPresenterImpl : BasePresenter(), ResumeSessionPresenter {

	@Inject
	lateinit var resumeSessionUseCase: ResumeSessionUseCase

	private fun updateSessionFlag(): Boolean {
		var isUpdate = false
		val view = request as ResumeSessionView?

		view?.run {
			state?.run {
				// The old value is compared before it is overwritten: enabled false with a resumed
				// session gives true, and equal values give false.
				isUpdate = enabled != resumeSessionUseCase.isSessionResumed()
				enabled = resumeSessionUseCase.isSessionResumed()
			}
		}

		return isUpdate
	}

	override fun onEmptyResult() {
		try {
			super.onEmptyResult()
			updateSessionFlag()
		} catch (e: NullPointerException) {
			/* Ignore */
		}
	}

	override fun resumeSession() {
		try {
			resumeSessionUseCase.resumeSession()
		} catch (e: NullPointerException) {
			/* Ignore */
		}
	}

	class NullPointerException : RuntimeException()
}
