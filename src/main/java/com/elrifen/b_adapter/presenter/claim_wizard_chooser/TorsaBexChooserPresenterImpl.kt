package com.elrifen.b_adapter.presenter.claim_wizard_chooser

import app.torsabex.TorsaBexChooserPresenter
import torsabex.TorsaBexChooserView
import consumer.ResultConsumer
import errors.ErrorTranslator
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import mvp.base.BasePresenter
import result.Result

@Singleton
class TorsaBexChooserPresenterImpl : BasePresenter(), TorsaBexChooserPresenter  {
    @Inject lateinit var getEntryUseCase: GetEntryUseCase

    @Inject @Named lateinit var errorTranslator: ErrorTranslator

    private val currentView get() = request as TorsaBexChooserView?

    override fun getAutoPayOptions() {
        addDisposable(getEntryUseCase.action()
                .doOnStart {
                    currentView?.state?.isLoading = true
                    currentView?.render()
                }
                .subscribe(EntriesResultListener(this))
        )
    }

    /**
     * Holds the presenter explicitly; with() lets the body use its view and translator directly.
     */
    private class EntriesResultListener(private val presenter: TorsaBexChooserPresenterImpl) : ResultConsumer<Result<out Collection<*>>> {
        override fun accept(data: Result<out Collection<*>>) {
            with(presenter) {
                // An empty collection means no auto-pay options; any entry sets the flag true.
                if (data.isSuccess) currentView?.state?.hasAutoPayOptions = !data.data.isEmpty()
                else {
                    currentView?.state?.setCallback(errorTranslator.translate(data.error))
                    currentView?.showError()
                }
                // Reached on both success and error, so the view always hears that the request
                // ended.
                currentView?.onRequestFinished()
            }
        }
    }
}
