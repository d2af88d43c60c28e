/*
 * Presents the settings screen by copying settings flags and texts into the bound view's state,
 * then answering view requests. Each request either calls a view method directly or runs a
 * single-result RxJava request. Every request chain follows the same order: on subscribe it sets
 * state.federalEnabled to true and calls onStart4; on success it writes the result, or a
 * translated error, into state and calls one view method; in doFinally a matching end* method sets
 * the flag back to false and calls onStart4 again. Every subscription is handed to addDisposable,
 * and onFsaStore can chain into ssoToFsaStore from inside its own success callback.
 */
package com.elrifen.b_adapter.presenter.settings

import app.repository.EnrolledPlansRepository as UserHomeCurrentAccountsUseCase
import com.elrifen.d_entity.bean.FileUploadEntity
import app.settings2.MainView as SettingsPresenter
import app.settings2.MainPresenter as SettingsView
import io.reactivex.disposables.Disposable
import errors.ErrorTranslator
import app.settings.ValueStore
import io.reactivex.functions.Consumer
import javax.inject.Inject
import javax.inject.Named
import mvp.base.BasePresenter
import mvp.base.PresenterView
import result.ApiError
import result.Result
import receipt.ReceiptOptions
import session.NextSessionTimeoutUseCase
import session.SessionUseCase
import settings.SettingsUseCase

/**
 * Implements SettingsPresenter
 */
class SettingsPresenterImpl() : BasePresenter(), SettingsPresenter {

    // region :: Injectable

    /**
     * settingsUseCase
     */
    @Inject
    lateinit var settingsUseCase: SettingsUseCase

    /**
     * nextSessionTimeoutUseCase
     */
    @Inject
    lateinit var nextSessionTimeoutUseCase: NextSessionTimeoutUseCase

    /**
     * sessionUseCase
     */
    @Inject
    lateinit var sessionUseCase: SessionUseCase

    /**
     * userHomeCurrentAccountsUseCase
     */
    @Inject
    lateinit var userHomeCurrentAccountsUseCase: UserHomeCurrentAccountsUseCase

    /**
     * fsaDirectPayUseCase
     */
    @Inject
    lateinit var fsaDirectPayUseCase: ValueStore

    /**
     * errorTranslator
     */
    @Inject
    @Named
    lateinit var errorTranslator: ErrorTranslator

    // endregion

    // region :: Functions

    /**
     * Initiates enrolment in FEDS
     */
    private fun goToFedsEnrollment(enrollmentType:String) {
        // session timeout in minutes
        view<SettingsView>()?.state?.timestamp = nextSessionTimeoutUseCase.getRemainingSessionTime() / 60000

        // The timestamp is written above before the request is built, so it holds the remaining
        // minutes at the time of the call, not at the time of the answer.
        addDisposable(settingsUseCase.enrollFeds(enrollmentType)
            .doOnSubscribe(Consumer<Disposable> {
                try {
                    // This flag is raised before the request, and endFedsEnrollment clears it in
                    // doFinally, so it brackets the whole request; onStart4 follows each change of
                    // the flag.
                    view<SettingsView>()?.state?.federalEnabled = true
                    view<SettingsView>()?.onStart4()
                } catch (exception: GoToFedsEnrollment1NullPointerException) {
                }
            })
            .subscribeOn(ReceiptOptions.ioScheduler())
            .observeOn(ReceiptOptions.mainScheduler())
            .doOnSuccess(Consumer<Result> {
                try {
                    // On success the value is cast to String? and stored as enrollmentUrl before
                    // showAlert. On failure the error is cast to ApiError? and translated into
                    // contactInfo before onStop5. A value of any other type makes the cast throw.
                    if (it.isSuccess) {
                        // update dialog
                        view<SettingsView>()?.state?.enrollmentUrl = it.value() as String?

                        view<SettingsView>()?.showAlert()
                    }
                    else {
                        // error message
                        view<SettingsView>()?.state?.contactInfo = errorTranslator.translate(it.error() as ApiError?)

                        view<SettingsView>()?.onStop5()
                    }
                } catch (exception: GoToFedsEnrollment2NullPointerException) {
                }
            })
            .doFinally {
                // we finished enrolling
                endFedsEnrollment()
            }
            .subscribe())
    }

    /**
     * Retrieves the FSA store using SSO
     */
    private fun ssoToFsaStore() {
        // This sends the marketingConsent that onFsaStore stored just before calling this method,
        // so on that path the value is always true.
        addDisposable(fsaDirectPayUseCase.update(view<SettingsView>()?.state?.marketingConsent)
            .doOnSubscribe(Consumer<Disposable> {
                try {
                    // The flag was already set by onFsaStore's chain and is set again here.
                    // endSsoToFsaStore clears it when this chain ends.
                    view<SettingsView>()?.state?.federalEnabled = true
                    view<SettingsView>()?.onStart4()
                } catch (exception: SsoToFsaStore1NullPointerException) {
                }
            })
            .doOnSuccess(Consumer<Result> {
                try {
                    // The success value is cast with a non-null String cast, so a null value
                    // throws. A failed update still refreshes the screen, falling back to the use
                    // case's tagline, the same text bindView stored. Either way the timestamp is
                    // recomputed before onRefresh.
                    if (it.isSuccess) {
                        // update tagline
                        view<SettingsView>()?.state?.tagline = it.value() as String
                    }
                    else {
                        // update tagline
                        view<SettingsView>()?.state?.tagline = settingsUseCase.tagline()
                    }

                    // session timeout in minutes
                    view<SettingsView>()?.state?.timestamp = nextSessionTimeoutUseCase.getRemainingSessionTime() / 60000

                    view<SettingsView>()?.onRefresh()
                } catch (exception: SsoToFsaStore2NullPointerException) {
                }
            })
            .doFinally {
                // we finished
                endSsoToFsaStore()
            }
            .subscribe())
    }

    // endregion

    // region :: Exceptions

    class PresenterException : RuntimeException() {
    }

    /**
     * Each of these empty RuntimeException subclasses carries no message or state. Each is named
     * in the catch clause of exactly one try block in this class.
     */
    class GoToFedsEnrollment1NullPointerException : RuntimeException() {
    }

    class GoToFedsEnrollment2NullPointerException : RuntimeException() {
    }

    class SsoToFsaStore1NullPointerException : RuntimeException() {
    }

    class SsoToFsaStore2NullPointerException : RuntimeException() {
    }

    class Website1ArrayOutOfBoundsException : RuntimeException() {
    }

    class Website2ArrayOutOfBoundsException : RuntimeException() {
    }

    class TermsOfUse1Exception : RuntimeException() {
    }

    class TermsOfUse2Exception : RuntimeException() {
    }

    class OnFsaStore1ParseException : RuntimeException() {
    }

    class OnFsaStore2ParseException : RuntimeException() {
    }

    class PrivacyPolicy1ParseException : RuntimeException() {
    }

    class PrivacyPolicy2ParseException : RuntimeException() {
    }

    /**
     * The end* methods differ only in this try wrapper. They are called from doFinally, so they
     * run after success, after an error or on disposal, and always after doOnSuccess has finished.
     */
    private fun endWebsite() {
        try {
            // ui based
            view<SettingsView>()?.state?.federalEnabled = false
            view<SettingsView>()?.onStart4()
        } catch (p: PresenterException) {
        }
    }
    private fun endTermsOfUse() {
        // ui based
        view<SettingsView>()?.state?.federalEnabled = false
        view<SettingsView>()?.onStart4()
    }
    private fun endFedsEnrollment() {
        // ui based
        view<SettingsView>()?.state?.federalEnabled = false
        view<SettingsView>()?.onStart4()
    }
    private fun endFsaStore() {
        // ui based
        view<SettingsView>()?.state?.federalEnabled = false
        view<SettingsView>()?.onStart4()
    }
    private fun endPrivacyPolicy() {
        // ui based
        view<SettingsView>()?.state?.federalEnabled = false
        view<SettingsView>()?.onStart4()
    }
    private fun endSsoToFsaStore() {
        // ui based
        view<SettingsView>()?.state?.federalEnabled = false
        view<SettingsView>()?.onStart4()
    }

    // endregion

    // region :: Override of SettingsPresenter

    /**
     * Loads the terms of use document
     */
    override fun onTermsOfUse() {
        // The document key is the use case's terms token, whereas onPrivacyPolicy uses the bound
        // state's subtitle. The token is read once, when the chain is built.
        addDisposable(settingsUseCase.loadDocument(settingsUseCase.termsToken())
            .subscribeOn(ReceiptOptions.ioScheduler())
            .observeOn(ReceiptOptions.mainScheduler())
            .doOnSubscribe(Consumer<Disposable> {
                try {
                    view<SettingsView>()?.state?.federalEnabled = true
                    view<SettingsView>()?.onStart4()
                } catch (exception: TermsOfUse1Exception) {
                }
            })
            .doOnSuccess(Consumer<Result>{
                try {
                    // The success value must be a FileUploadEntity, and its path goes into label
                    // before onFocus. The failure branch matches the other requests: a translated
                    // ApiError goes into contactInfo, then onStop5 is called.
                    if (it.isSuccess) {
                        // path to the file
                        view<SettingsView>()?.state?.label = (it.value() as FileUploadEntity).path

                        // ui action
                        view<SettingsView>()?.onFocus()
                    }
                    else {
                        // error message
                        view<SettingsView>()?.state?.contactInfo = errorTranslator.translate(it.error() as ApiError?)

                        // ui action
                        view<SettingsView>()?.onStop5()
                    }
                } catch (exception: TermsOfUse2Exception) {
                }
            })
            .doFinally {
                // this call is finished
                endTermsOfUse()
            }.subscribe())
    }

    /**
     * This path makes no request: it only refreshes the minute count and then calls onKill.
     */
    override fun showNext() {
        // session timeout in minutes
        view<SettingsView>()?.state?.timestamp = nextSessionTimeoutUseCase.getRemainingSessionTime() / 60000

        view<SettingsView>()?.onKill()
    }

    /**
     * Opens the FSA store, going through SSO when the user accepted the offer
     */
    override fun onFsaStore() {
        // When FSA is disabled no request is made, and the screen gets the same update as a
        // declined offer: a new timestamp, the use case's tagline and onRefresh.
        if (settingsUseCase.isFsaEnabled()) {
            addDisposable(fsaDirectPayUseCase.load()
                .doOnSubscribe(Consumer<Disposable> {
                    try {
                        view<SettingsView>()?.state?.federalEnabled = true
                        view<SettingsView>()?.onStart4()
                    } catch (exception: OnFsaStore1ParseException) {
                    }
                })
                .doOnSuccess(Consumer<Result>{
                    try {
                        // The Boolean? result picks one of three paths. True goes through SSO,
                        // false gives the default refresh, and null calls the view's showNext. A
                        // failed result is treated like false, and a non-Boolean value makes the
                        // cast throw.
                        if (it.isSuccess) {
                            // offer presented for this session
                            view<SettingsView>()?.state?.marketingConsent = it.value() as Boolean?

                            val consent = it.value() as Boolean?
                            if (consent == true) {
                                // This starts a second chain from inside this callback. The outer
                                // chain's doFinally then calls endFsaStore, which clears
                                // federalEnabled whatever state the inner chain is in.
                                ssoToFsaStore()
                            }
                            else if (consent == false) {
                                // session timeout in minutes
                                view<SettingsView>()?.state?.timestamp = nextSessionTimeoutUseCase.getRemainingSessionTime() / 60000

                                view<SettingsView>()?.state?.tagline = settingsUseCase.tagline()

                                view<SettingsView>()?.onRefresh()
                            }
                            else {
                                // This calls showNext on the view, not this presenter's own
                                // showNext, so no timestamp is written here.
                                view<SettingsView>()?.showNext()
                            }
                        }
                        else {
                            // session timeout in minutes
                            view<SettingsView>()?.state?.timestamp = nextSessionTimeoutUseCase.getRemainingSessionTime() / 60000

                            view<SettingsView>()?.state?.tagline = settingsUseCase.tagline()

                            view<SettingsView>()?.onRefresh()
                        }
                    } catch (exception: OnFsaStore2ParseException) {
                    }
                })
                .doFinally {
                    // this FSA call is finished
                    endFsaStore()
                }
                .subscribe())
        }
        else {
            // session timeout in minutes
            view<SettingsView>()?.state?.timestamp = nextSessionTimeoutUseCase.getRemainingSessionTime() / 60000

            view<SettingsView>()?.state?.tagline = settingsUseCase.tagline()

            view<SettingsView>()?.onRefresh()
        }
    }

    /**
     * Like showYes, showCancel, showBanner, showFooter and hideProgress, this only forwards to one
     * view method. The safe call makes it do nothing when no view is bound.
     */
    override fun showZero() {
        try {
            view<SettingsView>()?.onJump()
        } catch (p: PresenterException) {
        }
    }

    override fun showYes() {
        try {
            view<SettingsView>()?.onDelete()
        } catch (p: PresenterException) {
        }
    }

    override fun showCancel() {
        try {
            view<SettingsView>()?.onKick()
        } catch (p: PresenterException) {
        }
    }

    override fun showBanner() {
        try {
            view<SettingsView>()?.onCreate3()
        } catch (p: PresenterException) {
        }
    }

    /**
     * Request the site data
     */
    override fun onWebsite() {
        // The request runs on the io scheduler; the loading dialog and the answer are on the main thread.
        addDisposable(settingsUseCase.website()
            .subscribeOn(ReceiptOptions.ioScheduler())
            .observeOn(ReceiptOptions.mainScheduler())
            .doOnSubscribe(Consumer<Disposable> {
                try {
                    view<SettingsView>()?.state?.federalEnabled = true
                    view<SettingsView>()?.onStart4()
                } catch (exception: Website1ArrayOutOfBoundsException) {
                }
            })
            .doOnSuccess(Consumer<Result> {
                try {
                    // The success value is cast with a non-null String cast, so a null value
                    // throws. The timestamp is refreshed only on success, and it is written before
                    // showWebsite is called.
                    if (it.isSuccess) {
                        // update detail
                        view<SettingsView>()?.state?.note = it.value() as String

                        // session timeout in minutes
                        view<SettingsView>()?.state?.timestamp = nextSessionTimeoutUseCase.getRemainingSessionTime() / 60000

                        // site contents updated
                        view<SettingsView>()?.showWebsite()
                    }
                    else {
                        // error message
                        view<SettingsView>()?.state?.contactInfo = errorTranslator.translate(it.error() as ApiError?)

                        view<SettingsView>()?.onStop5()
                    }
                } catch (exception: Website2ArrayOutOfBoundsException) {
                }
            })
            .doFinally {
                // not in progress anymore
                endWebsite()
            }
            .subscribe())
    }

    /**
     * This forwards to onTap with no try wrapper, and it does nothing when no view is bound.
     */
    override fun showHome() {
        view<SettingsView>()?.onTap()
    }

    /**
     * showRefresh, showUnused and showUpdate each start FEDS enrollment with a fixed type string:
     * "2", "1" and "3" in that order.
     */
    override fun showRefresh() {
        try {
            goToFedsEnrollment("2")
        } catch (p: PresenterException) {
        }
    }

    override fun showUnused() {
        try {
            goToFedsEnrollment("1")
        } catch (p: PresenterException) {
        }
    }

    override fun showUpdate() {
        try {
            goToFedsEnrollment("3")
        } catch (p: PresenterException) {
        }
    }

    override fun showFooter() {
        try {
            view<SettingsView>()?.onReset()
        } catch (p: PresenterException) {
        }
    }

    /**
     * A null argument, or one that is not a SettingsView, makes this cast throw before bindView
     * runs.
     */
    override fun showResult(o: Any?) {
        try {
            bindView(o as SettingsView)
        } catch (p: PresenterException) {
        }
    }

    /**
     * The logout call comes first, so onJoin2 reaches the view only after the session use case has
     * acted.
     */
    override fun showIntro() {
        sessionUseCase.logout()

        // show welcome
        view<SettingsView>()?.onJoin2()
    }

    override fun hideProgress() {
        try {
            view<SettingsView>()?.onFinish()
        } catch (p: PresenterException) {
        }
    }

    override fun showEmpty() {
        view<SettingsView>()?.onOpen()
    }

    override fun onRetry() {
        try {
            // A signed-in user has the session cleared and is then sent to onKeep. Otherwise the
            // view's onJoin is called and no state is touched.
            if (settingsUseCase.isSignedIn()) {
                settingsUseCase.clearSession()

                // accountId is read after clearSession, so the view gets whatever the use case
                // reports once the session is cleared.
                view<SettingsView>()?.state?.accountId = settingsUseCase.accountId()
                view<SettingsView>()?.onKeep()
            }
            else {
                view<SettingsView>()?.onJoin()
            }
        } catch (p: PresenterException) {
        }
    }

    /**
     * Loads the privacy policy document
     */
    override fun onPrivacyPolicy() {

        // The subtitle that bindView copied in serves as the document token here. The !! throws
        // NullPointerException before any request starts when no view is bound or the use case
        // gave no subtitle.
        // The download runs on the io scheduler; the loading dialog and the answer are on the main thread.
        addDisposable(settingsUseCase.loadDocument(view<SettingsView>()?.state?.subtitle!!)
            .subscribeOn(ReceiptOptions.ioScheduler())
            .observeOn(ReceiptOptions.mainScheduler())
            .doOnSubscribe(Consumer<Disposable> {
                try {
                    view<SettingsView>()?.state?.federalEnabled = true
                    view<SettingsView>()?.onStart4()
                } catch (exception: PrivacyPolicy1ParseException) {
                }
            })
            .doOnSuccess(Consumer<Result>{
                try {
                    // This mirrors onTermsOfUse except that success calls onGo instead of onFocus.
                    // The value must be a FileUploadEntity, whose path is stored as label.
                    if (it.isSuccess) {
                        // path to the file
                        view<SettingsView>()?.state?.label = (it.value() as FileUploadEntity).path

                        // ui action
                        view<SettingsView>()?.onGo()
                    }
                    else {
                        // error message
                        view<SettingsView>()?.state?.contactInfo = errorTranslator.translate(it.error() as ApiError?)

                        // ui action
                        view<SettingsView>()?.onStop5()
                    }
                } catch (exception: PrivacyPolicy2ParseException) {
                }
            })
            .doFinally {
                // this call is finished
                endPrivacyPolicy()
            }
            .subscribe())
    }

    /**
     * The cast throws when presenterView is null or not a SettingsView. On success all binding
     * work is delegated to bindView.
     */
    override fun bindRequest(presenterView: PresenterView?) {
        try {
            bindView(presenterView as SettingsView)
        } catch (p: PresenterException) {
        }
    }

    /**
     * The view is passed to the base bindRequest before its state is filled. If the view's state
     * is null, each assignment below is skipped by the safe calls, and the state stays a snapshot
     * taken at bind time.
     */
    fun bindView(view: SettingsView) {
        super.bindRequest(view)

        view.state?.reminderEnabled = settingsUseCase.reminderEnabled()
        view.state?.setNotificationsEnabled(settingsUseCase.notificationsEnabled())
        view.state?.verified = settingsUseCase.verified()
        view.state?.active = settingsUseCase.active()
        view.state?.locked = settingsUseCase.locked()
        view.state?.archived = settingsUseCase.archived()
        view.state?.deleted = settingsUseCase.deleted()
        view.state?.pending = settingsUseCase.pending()
        view.state?.trusted = settingsUseCase.trusted()
        // emailOptIn is true only when the use case allows it and the enrolled plans repository
        // reports accounts. For example, opt-in true with no accounts stores false.
        view.state?.emailOptIn = settingsUseCase.emailOptIn() && userHomeCurrentAccountsUseCase.hasAccounts()
        view.state?.phoneEnabled = settingsUseCase.phoneEnabled()
        view.state?.mailEnabled = settingsUseCase.mailEnabled()
        view.state?.pushEnabled = settingsUseCase.pushEnabled()
        view.state?.title = settingsUseCase.title()
        // onPrivacyPolicy later uses this subtitle as its document token, so rebinding is the only
        // way it changes here.
        view.state?.subtitle = settingsUseCase.subtitle()
        view.state?.hint = settingsUseCase.hint()
        view.state?.description = settingsUseCase.description()
        // The tagline stored here is also the fallback that the FSA flows write back when no SSO
        // tagline is received.
        view.state?.tagline = settingsUseCase.tagline()
        view.state?.footer = settingsUseCase.footer()
        view.state?.smsEnabled = settingsUseCase.smsEnabled()
    }

    // endregion
}
