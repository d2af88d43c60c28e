/*
 * Fills the bound ThemeView's contact-us state from SettingsUseCase and forwards the sending
 * callbacks to the view: showSending calls showError and hideSending calls showLoading.
 */
package com.elrifen.b_adapter.presenter.settings

import app.settings2.FeedbackView
import app.settings2.ThemeView
import javax.inject.Inject
import mvp.base.BasePresenter
import mvp.base.PresenterView
import settings.SettingsUseCase

class ContactUsPresenterImpl : BasePresenter(), FeedbackView {

	@Inject
	lateinit var settingsUseCase: SettingsUseCase

	/**
	 * A request of another type makes this cast throw; a null request gives null, so the callbacks
	 * do nothing.
	 */
	private val view: ThemeView?
		get() = request as ThemeView?

	override fun bindRequest(view: PresenterView?) {
		bindContactInfo(view as ThemeView)
	}

	override fun showResult(target: Any?) {
		bindContactInfo(target as ThemeView)
	}

	override fun showSending() {
		try {
			view?.showError()
		} catch (e: NullPointerException) {
			/* Ignore */
		}
	}

	override fun hideSending() {
		view?.showLoading()
	}

	fun bindContactInfo(view: ThemeView) {
		// A null contactUsState skips all three writes, yet the view is still bound below.
		if (view.contactUsState != null) {
			view.contactUsState!!.loading = settingsUseCase.contactLoading()
			view.contactUsState!!.enabled = settingsUseCase.contactEnabled()
			view.contactUsState!!.message = settingsUseCase.contactMessage()
		}
		// Bound once the values are in, so the view's onBack shows them.
		super.bindRequest(view)
	}

	class NullPointerException : RuntimeException()
}
