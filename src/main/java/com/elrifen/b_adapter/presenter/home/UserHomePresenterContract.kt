package com.elrifen.b_adapter.presenter.home

import app.claim.ClaimPresenter

/**
 * Contract of the user home screen's presenter.
 */
interface UserHomePresenterContract {

    /** Binds the home screen and loads what it shows. */
    fun attachView(view: ClaimPresenter)

    /** Releases the screen and stops what was started for it. */
    fun detachView()

    /** Loads balances, the marketplace flags, the card receipts needed and the recent claims. */
    fun loadHome()

    /** The user answered the invitation to rate the app (YES: rate it in the store, NO: not now). */
    fun onRateTheAppAnswer(response: String)

    /** Thrown by the home screen's state and the models it shows; callers catch and drop it. */
    class Exception : RuntimeException()
}
