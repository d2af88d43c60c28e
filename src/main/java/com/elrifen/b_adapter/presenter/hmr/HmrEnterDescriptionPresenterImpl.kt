/*
 * Checks the view's draft description through the injected HMR use case and shows or hides the
 * view's error, and copies the final description into that use case.
 */
package com.elrifen.b_adapter.presenter.hmr

import com.elrifen.b_adapter.presenter.BasePresenter
import com.elrifen.c_business.claim_wizard.HMRUseCase
import javax.inject.Inject

internal class HmrEnterDescriptionPresenterImpl : BasePresenter<HmrEnterDescriptionView>(),
    HmrEnterDescriptionPresenter {

    @Inject
    lateinit var claimHMRUseCase: HMRUseCase

    override fun validateDescription() {
        // A missing view or draft becomes an empty string, so the use case still decides validity.
        if (claimHMRUseCase.isDescriptionInvalid(view?.descriptionData()
                ?.draftDescription()
                .orEmpty())
        ) {
            view?.showDescriptionError()
        } else {
            view?.hideDescriptionError()
        }
    }

    override fun saveDescription() {
        try {
            // With no view or no description, the use case keeps its previous description.
            view?.descriptionData()?.description()?.let {
                claimHMRUseCase.description = it
            }
        } catch (e: NullPointerException) {
        }
    }

    class NullPointerException : RuntimeException()
}
