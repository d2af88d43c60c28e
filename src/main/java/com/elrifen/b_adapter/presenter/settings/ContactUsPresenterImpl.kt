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
	 * Null when no request is set. A request of another type throws ClassCastException.
	 */
	private val view: ThemeView?
		get() = request as ThemeView?

	override fun bindRequest(view: PresenterView) {
		bindContactInfo(view as ThemeView)
	}

	override fun showResult(target: Any) {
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
		super.bindRequest(view)
		// The three contact values are written only when presenter is present.
		if (view.presenter != null) {
			view.presenter!!.isLoading = settingsUseCase.contactLoading()
			view.presenter!!.isEnabled = settingsUseCase.contactEnabled()
			view.presenter!!.isMessage = settingsUseCase.contactMessage()
		}
	}

	/**
	 * Nested type, so the catch above matches only this type.
	 */
	class NullPointerException : RuntimeException()
}
