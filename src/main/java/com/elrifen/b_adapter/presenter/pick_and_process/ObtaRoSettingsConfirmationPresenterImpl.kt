/*
 * Presenter for a confirmation screen that switches the auto-pay option. bindView stores the view
 * as the request, fills its state with a primary option (the use case's selected option) and a
 * secondary option (the first enabled one), then picks a screen from that pair. showRetry sends
 * the primary value to setProgramOption. It marks the state confirmed while the call runs, closes
 * the view on success, shows a translated error on failure, and clears the flag at the end. Every
 * later call reads the view through request cast to HasConfirmationState, so bindRequest or
 * showResult must run first.
 */
package com.elrifen.b_adapter.presenter.pick_and_process

import com.elrifen.d_entity.bean.AutoPayOptionChange as PnpAutoPayOptionsEntity
import result.Result
import errors.ErrorTranslator
import mvp.base.BasePresenter
import mvp.base.PresenterView
import app.obtaro.AutoPayOption
import app.obtaro.AutoPayOptionsMapper
import app.obtaro.HasConfirmationState
import app.obtaro.CancelActions as ObtaRoSettingsConfirmationPresenter
import result.ApiError
import receipt.ReceiptOptions
import usecase.AutoPayUseCase
import javax.inject.Inject
import javax.inject.Named

class ObtaRoSettingsConfirmationPresenterImpl : BasePresenter(),
    ObtaRoSettingsConfirmationPresenter {

    @Inject
    lateinit var autoPayUseCase: AutoPayUseCase

    @Inject
    @field:Named
    lateinit var errorTranslator: ErrorTranslator

    /**
     * Looks only at the first option group and returns the first enabled entry, mapped with that
     * group's note. For entries [disabled A, enabled B, enabled C] it returns B. It returns null
     * when there is no group or no entry is enabled.
     */
    private val findSelectedPaymentMethod: AutoPayOption?
        get() {
            val optionType = autoPayUseCase.getOptions()?.get(0)
            if (optionType != null) {
                // The first group must have a non-null options list, or the !! throws.
                for (option in optionType.options!!) {
                    if (option.enabled) {
                        return AutoPayOptionsMapper.toOption(option, optionType.note)
                    }
                }
            }
            return null
        }

    /**
     * With no bound request this does nothing.
     */
    override fun onCancel() {
        try {
            (request as HasConfirmationState?)?.close()
        } catch (e: ConfirmationException) {
        }

    }

    /**
     * The view must implement HasConfirmationState, since the cast is unchecked.
     */
    override fun bindRequest(view: PresenterView?) {
        try {
            bindView(view as HasConfirmationState)
        } catch (e: ConfirmationException) {
        }
    }

    override fun showRetry() {
        // primary is set by bindView, so this must run after binding, or the !! throws.
        val category = (request as HasConfirmationState?)?.state?.primary!!.value

        val optionType = autoPayUseCase.getOptions()?.get(0)
        // The id becomes 0 when there is no option group or it has no autoPayOption.
        val options = PnpAutoPayOptionsEntity(
            optionType?.autoPayOption?.id ?: 0,
            optionType?.note,
            category
        )

        addDisposable(
            autoPayUseCase.setProgramOption(options)!!
                .doOnSubscribe {
                    // On subscription it triggers a reload of the options list and sets
                    // isConfirmed, so the view refreshes into its pending state before any result
                    // arrives.
                    try {
                        autoPayUseCase.getAutoPayOptionsList()?.subscribe()

                        (request as HasConfirmationState?)?.state?.isConfirmed = true
                        (request as HasConfirmationState?)?.refresh()
                    } catch (e: OnConfirmException) {
                    }
                }
                .observeOn(ReceiptOptions.scheduler())
                .doOnSuccess {
                    try {
                        // On failure the translated error goes into the state payload before
                        // showError, so the view can read it.
                        if ((it as Result).isSuccess) {
                            (request as HasConfirmationState?)?.close()
                        } else {
                            (request as HasConfirmationState?)?.state
                                ?.payload = errorTranslator.translate(it.error())

                            (request as HasConfirmationState?)?.showError()
                        }
                    } catch (e: OnResultException) {
                    }
                }
                .doFinally { resetProgress() }
                .subscribe()
        )
    }

    /**
     * Runs from doFinally after both success and error, undoing the isConfirmed set on subscribe.
     */
    private fun resetProgress() {
        try {
            (request as HasConfirmationState?)?.state?.isConfirmed = false
            (request as HasConfirmationState?)?.refresh()
        } catch (e: ConfirmationException) {
        }

    }

    /**
     * Binds the same way as bindRequest, taking the view from the data argument.
     */
    override fun showResult(data: Any?) {
        try {
            bindView(data as HasConfirmationState)
        } catch (e: ConfirmationException) {
        }
    }

    fun bindView(view: HasConfirmationState) {
        super.bindRequest(view)
        // getSelectedOption must not be null, and the note falls back to an empty string. Example:
        // primary PNP with secondary AR calls showEmptyState.
        view.state
            ?.primary = AutoPayOptionsMapper
            .toOption(autoPayUseCase.getSelectedOption()!!,
            autoPayUseCase.getOptions()?.get(0)?.note ?: "")
        // primary (the new choice) and secondary (the card's current option) must be assigned
        // before the when below, which branches on them. A pair not listed shows no screen.
        view.state?.secondary = findSelectedPaymentMethod

        // The screen shown depends on the pair of primary and secondary option values
        when (view.state?.primary?.value) {
            "AUTO_PMP" ->
                when (view.state?.secondary?.value) {
                    "AR" -> view.showMessage()
                    "PNP" -> view.showLoading()
                }
            "PNP" ->
                when (view.state?.secondary?.value) {
                    "AR" -> view.showEmptyState()
                    "AUTO_PMP" -> view.navigateBack()
                }
            "AR" ->
                when (view.state?.secondary?.value) {
                    "PNP" -> view.showNextStep()
                    "AUTO_PMP" -> view.showPreviousStep()
                }
        }
    }
    /**
     * Marker exception types named by the catch blocks above.
     */
    class ConfirmationException: RuntimeException()
    class OnConfirmException: RuntimeException()
    class OnResultException: RuntimeException()
}
