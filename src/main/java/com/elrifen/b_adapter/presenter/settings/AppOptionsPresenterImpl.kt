/*
 * Loads the employee app settings into the bound SettingsPresenter's state and sends the
 * crash-report choice back through SettingsUseCase. Both requests follow one sequence: isOnline is
 * set true and onStart2 is called on subscribe. The result is applied on the main thread, with
 * onResume4 on success or a translated error in session and onStop3 on failure. Once the call
 * ends, isOnline is reset and onStart2 is called again. Binding a view, directly or through
 * showResult, starts a fresh load.
 */
package com.elrifen.b_adapter.presenter.settings

import io.reactivex.android.schedulers.AndroidSchedulers
import app.settings2.ReadOnlyView
import app.settings2.SettingsPresenter
import com.elrifen.d_entity.bean.EmployeeAppSettings
import errors.ErrorTranslator
import javax.inject.Inject
import javax.inject.Named
import mvp.base.BasePresenter
import mvp.base.PresenterView
import result.ApiError
import settings.SettingsUseCase

class AppOptionsPresenterImpl : BasePresenter(), ReadOnlyView {

	@Inject
	@Named
	lateinit var errorTranslator: ErrorTranslator

	@Inject
	lateinit var settingsUseCase: SettingsUseCase

	private val view: SettingsPresenter?
		get() = try {
			request as SettingsPresenter?
		} catch (e: ArrayOutOfBoundsException) {
			null
		}

	override fun bindRequest(view: PresenterView?) {
		bindSettingsView(view as SettingsPresenter)
	}

	override fun showHeader() {
		val view = view
		if (view != null) {
			view.onPause2()
		}
	}

	override fun showFooter() {
		try {
			// Sends the current isLoading value, which getAppEmployeeSettings filled from
			// isEnabledA; with no view or no state, false is sent.
			addDisposable(settingsUseCase.updateCrashReports(view != null && view!!.state != null && view!!.state!!.isLoading)
				.doOnSubscribe { actionResult ->
					if (view != null) {
						if (view!!.state != null) {
							view!!.state!!.isOnline = true
						}
						view!!.onStart2()
					}
				}
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSuccess { result ->
					if (!result.isSuccess) {
						if (view != null) {
							if (view!!.state != null) {
								view!!.state!!.session = errorTranslator.translate(result.error as ApiError)
							}
							view!!.onStop3()
						}
					}
				}
				.doAfterTerminate { finishCrashReports() }
				.subscribe())
		} catch (e: ArrayOutOfBoundsException) {
			/* Ignore */
		}

	}

	override fun showResult(target: Any?) {
		try {
			bindSettingsView(target as SettingsPresenter)
		} catch (e: ArrayOutOfBoundsException) {
			/* Ignore */
		}

	}

	private fun finishCrashReports() {
		if (view != null) {
			if (view!!.state != null) {
				view!!.state!!.isOnline = false
			}
			view!!.onStart2()
		}
	}

	fun bindSettingsView(view: SettingsPresenter) {
		// The base bind must come first, because getAppEmployeeSettings and its callbacks reach
		// the view only through request.
		super.bindRequest(view)
		getAppEmployeeSettings()
		view.state?.let {
			it.isEnabled = settingsUseCase.isOptionEnabled()
		}
	}

	private fun finishLoading() {
		if (view != null) {
			if (view!!.state != null) {
				view!!.state!!.isOnline = false
			}
			view!!.onStart2()
		}
	}

	private fun getAppEmployeeSettings() {
		// doOnSubscribe sits before observeOn, so the loading flag is set on the subscribing
		// thread, while the result handling and the final reset run on the main thread.
		addDisposable(settingsUseCase.fetchAppEmployeeSettings()
			.doOnSubscribe { actionResult ->
				// Start loading
				if (view != null) {
					if (view!!.state != null) {
						view!!.state!!.isOnline = true
					}
					view!!.onStart2()
				}
			}
			.observeOn(AndroidSchedulers.mainThread())
			.doOnSuccess { result ->
				if (result.isSuccess) {
					if (view != null) {
						if (view!!.state != null) {
							view!!.state!!.isLoading = (result.value as EmployeeAppSettings).isEnabledA
						}
						view!!.onResume4()
					}
				} else {
					if (view != null) {
						if (view!!.state != null) {
							view!!.state!!.session = errorTranslator.translate(result.error as ApiError)
						}
						view!!.onStop3()
					}
				}
			}
			.doAfterTerminate { finishLoading() }
			.subscribe())
	}

	/**
	 * The catch blocks here name only this nested type, so a failed cast in view or showResult
	 * still throws.
	 */
	class ArrayOutOfBoundsException : RuntimeException()
}
