/*
 * Consumes a pair of results for the home screen. The first result supplies the total amount, and
 * the second supplies the transaction items. Each failure writes a translated error to the model's
 * promotion. Afterwards, any in-process session transaction is cleared and the view is notified.
 */
package com.elrifen.b_adapter.presenter.home

import com.elrifen.d_entity.bean.PairEntity
import com.elrifen.d_entity.bean.TransactionsEntity
import io.reactivex.functions.Consumer
import result.Result

internal class HomeDataConsumer(private val presenter: UserHomePresenterImpl) : Consumer<PairEntity> {
    /**
     * Performs this operation on the given argument.
     *
     * @param p the input argument
     */
    override fun accept(p: PairEntity?) {
        handleHomeData(p!!)
    }

    private fun handleHomeData(w: PairEntity) {
        val r0 = w.first as Result
        // These casts throw ClassCastException if the pair holds anything other than Result.
        val r1 = w.second as Result

        if (r0.isSuccess()) {
            presenter.viewOrNull?.model?.timestamp = (r0.getData() as TransactionsEntity).totalAmount
            presenter.viewOrNull?.onDetach()
        } else {
            presenter.viewOrNull?.model?.promotion = presenter.errorTranslator.translate(r0.getError()!!)
            presenter.viewOrNull?.onValidate()
        }

        if (r1.isSuccess()) {
            presenter.viewOrNull?.model ?.items = ClaimsAndActivityUITranslator.translate((r1.getData() as TransactionsEntity).transactions)
            presenter.viewOrNull?.onErrorShown()
            presenter.restartSubsequentClaimsUpdates()
        } else {
            // If both results fail, this error overwrites the message from the first result.
            presenter.viewOrNull?.model?.promotion = presenter.errorTranslator.translate(r1.getError()!!)
            presenter.viewOrNull?.onValidate()
        }

        // This check runs whatever the two outcomes were, even with no view attached, since only
        // the use case is consulted.
        if (presenter.userHomeUseCase.hasInProcessSessionTransaction()) {
            presenter.userHomeUseCase.clearProcessedSessionId()
            presenter.viewOrNull?.onPrint()
        }
    }

}
