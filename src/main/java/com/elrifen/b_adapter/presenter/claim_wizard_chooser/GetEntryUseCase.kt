package com.elrifen.b_adapter.presenter.claim_wizard_chooser

import io.reactivex.Single
import result.Result

/**
 * Loads the auto-pay entries the chooser offers (TorsaBexChooserPresenterImpl.getAutoPayOptions): on
 * success the Result holds a collection, one element an entry.
 */
interface GetEntryUseCase {
    fun action(): Single<Result>
}
