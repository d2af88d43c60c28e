package app.resume

import mvp.base.BaseView

/**
 * Presenter of the resume-session prompt (ResumeSessionPresenterImpl); showResult attaches a
 * ResumeSessionView and onClose detaches it.
 */
interface ResumeSessionPresenter : BaseView {

    fun resumeSession()
}
