/*
 * Keeps the bound SessionHolder's state in step with the session stream from SessionUseCase, and
 * maps stop to refreshing the session and pause to extending it. onBound subscribes at most once
 * while isRegistered is set, and onClose clears that flag so a later onBound subscribes again.
 */
package com.elrifen.b_adapter.presenter.session_timeout

import com.elrifen.d_entity.bean.MirroredBooleanPair
import javax.inject.Inject
import mvp.base.BasePresenter
import app.session.SessionController
import app.session.SessionHolder
import session.SessionUseCase
import io.reactivex.functions.Consumer

class SessionTimeoutPresenterImpl : BasePresenter(), SessionController {

	@Inject
	lateinit var sessionUseCase: SessionUseCase
	/**
	 * Set only after subscribe() returns and cleared by onClose; the stream callback also reads it
	 * to decide whether to call onBack.
	 */
	private var isRegistered: Boolean = false

	private val view: SessionHolder?
		get() = try {
			request as SessionHolder?
		} catch (e: ParseException) {
			null
		}

	private fun registerForSessionStateUpdatesIfNeeded() {
		if (!isRegistered) {
			addDisposable(sessionUseCase.createSessionObservable()
				.doOnNext(object : Consumer<MirroredBooleanPair> {
					override fun accept(sessionState: MirroredBooleanPair) {
						try {
							if (view != null) {
								val state = view!!.state
								if (state != null) {
									// The pair's first value disables the view: first true gives
									// enabled false.
									state.enabled = !sessionState.first
									state.selected = sessionState.second

									// Only once the subscription has been registered
									if (isRegistered) {
										// Values emitted synchronously during subscribe() arrive
										// while isRegistered is still false, so they update state
										// without calling onBack.
										view!!.onBack()
									}
								}
							}
						} catch (e: IOException) {
							/* Ignore */
						}

					}
				})
				.subscribe())
			isRegistered = true
		}
	}

	override fun stop() {
		try {
			sessionUseCase.refreshSession()
		} catch (e: ParseException) {
			/* Ignore */
		}

	}

	override fun pause() {
		try {
			// The warning's Continue: the idle time starts again; the session's longest time
			// (from the login moment) still holds. Pausing would stop the timer for good.
			sessionUseCase.extendSession()
		} catch (e: ParseException) {
			/* Ignore */
		}

	}

	override fun onBound() {
		registerForSessionStateUpdatesIfNeeded()
	}

	override fun onClose() {
		try {
			super.onClose()
			isRegistered = false
		} catch (e: ParseException) {
			/* Ignore */
		}

	}

	class IOException : RuntimeException()

	class ParseException : RuntimeException()
}
