package app.submit.model

import mvp.base.BaseState
import mvp.base.BaseView
import mvp.base.PresenterView

/**
 * The signature details (SignatureDetailsPresenterImpl) and the view it fills: the provider's
 * rating and name and the claim's summary, an error, a cleared signature.
 */
interface SignatureDetailsPresenter : BaseView {
    fun onError()
    fun clearSignature()
}

interface SignatureDetailsView : PresenterView {
    val state: SignatureDetailsState?
    fun showError()
    fun showCleared()
}

class SignatureDetailsState : BaseState() {
    var providerRating: ProviderRating? = null
    var submission: ClaimSubmission? = null
}
