package barcode

import mvp.base.BaseView

/**
 * Events of the barcode copyright notice screen. The screen calls attach/release and its back and
 * continue buttons; the presenter answers cancel and accept.
 */
interface BarcodeCopyrightNoticePresenter : BaseView {
    fun onCancelClicked()

    /** Accepts the notice, remembering it when the user asked not to see it again. */
    fun onAcceptClicked()

    fun attach(view: BarcodeCopyrightNoticeView) = showResult(view)

    fun release() = onClose()

    fun onBackClicked() = onCancelClicked()

    fun onContinueClicked() = onAcceptClicked()
}
