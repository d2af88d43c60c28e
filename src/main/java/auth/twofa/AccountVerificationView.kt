package auth.twofa

import mvp.base.PresenterView

/** The self-identification screen (AccountVerificationSelfIdFragment) as its presenter sees it. */
interface AccountVerificationView : PresenterView {
    override fun getViewState(): SelfIdForm?
}
