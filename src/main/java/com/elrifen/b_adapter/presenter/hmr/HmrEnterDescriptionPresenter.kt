package com.elrifen.b_adapter.presenter.hmr

/** What a hold-my-receipt description screen calls on its presenter (HmrEnterDescriptionPresenterImpl). */
interface HmrEnterDescriptionPresenter {
    /** Shows or hides the error of the description being typed. */
    fun validateDescription()

    /** Keeps the entered description on the claim. */
    fun saveDescription()
}
