/*
 * The presenter reads the current claim from the repository on every access and shows that claim's
 * files when a view attaches. On a hold click it checks the trimmed description, writes it into
 * the claim and submits the claim, reporting the outcome to the view on the Android main thread.
 * The view reference and the pending submission's Disposable are its shared state. detachView
 * disposes the submission and drops the view, so a result that arrives afterwards reaches no
 * callback.
 */
package com.elrifen.b_adapter.presenter.hmr

import app.repository.CurrentClaimRepository
import com.elrifen.d_entity.bean.HmrClaimEntity
import com.elrifen.d_entity.bean.SubmitClaimResultEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import repository.HmrTorsaBexRepository
import javax.inject.Inject

/**
 * Shows the receipts of the current hold-my-receipt claim and holds them on the server with the
 * description the user gives: an empty description, or one a receipt held from this device
 * already has, is refused (as SubmitCurrentClaimUseCaseImpl.isHmrDescriptionUsed refuses it).
 */
internal class HmrEnterReceiptsPreviewPresenterImpl @Inject constructor(
        private val currentClaimRepository: CurrentClaimRepository,
        private val hmrTorsaBexRepository: HmrTorsaBexRepository) : HmrEnterReceiptsPreviewPresenter {

    class Exception : RuntimeException()

    private var view: HmrEnterReceiptsPreviewView? = null
    /**
     * Subscription to the latest submission, disposed in detachView.
     */
    private var holding: Disposable? = null

    /**
     * Null when the repository holds no claim or a claim that is not an HmrClaimEntity.
     */
    private val claim get() = currentClaimRepository.get() as? HmrClaimEntity

    override fun attachView(view: HmrEnterReceiptsPreviewView) {
        this.view = view
        // With no HMR claim or no files, the view gets an empty list.
        view.showReceipts(claim?.options?.files.orEmpty())
    }

    override fun detachView() {
        holding?.dispose()
        view = null
    }

    @Suppress("UNCHECKED_CAST")
    override fun onHoldClicked(description: String) {
        val claim = claim ?: return
        val text = description.trim()
        // Example: " Trip " trims to "Trip" and is refused if findClaims for the user name returns
        // a collection containing "Trip"; a null result from findClaims counts as unused.
        if (text.isEmpty() || hmrTorsaBexRepository.findClaims(claim.userName.orEmpty())?.contains(text) == true) {
            view?.showDescriptionError()
            return
        }
        view?.hideDescriptionError()
        claim.description = text
        view?.setLoading(true)
        // The cast of submit's result is unchecked, and observeOn keeps all view calls on the main
        // thread.
        holding = (currentClaimRepository.submit(claim) as Observable<SubmitClaimResultEntity>)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    currentClaimRepository.reset()
                    view?.setLoading(false)
                    view?.showHeld(result.title, result.message)
                }, {
                    // On error the claim keeps the description set above and the repository is not
                    // reset, so a retry submits the same claim.
                    view?.setLoading(false)
                    view?.showHoldFailed()
                })
    }
}
