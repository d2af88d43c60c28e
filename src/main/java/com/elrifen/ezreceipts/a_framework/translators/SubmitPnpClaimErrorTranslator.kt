package com.elrifen.ezreceipts.a_framework.translators

import com.elrifen.ezreceipts.EzReceiptsApp
import com.elrifen.ezreceipts.StringResources
import com.elrifen.ezreceipts.feature.common.framework.presentation.ConnectivityErrorTranslator
import javax.inject.Inject
import result.ApiError
import dialog.DialogData

/**
 * This class translates the error codes with
 * app specific message ids
 */
internal class SubmitPnpClaimErrorTranslator @Inject
constructor() : ConnectivityErrorTranslator() {

    override fun map(error: ApiError): DialogData {
        // Any one of message, details or the error body being non-null gives the generic dialog
        // with no title. Only when all three are null does the base mapping run.
        return if (error.message != null || error.details != null || error.errorBody != null) {
            DialogData(
                    null,
                    EzReceiptsApp.getInstance().getString(
                            StringResources.SUBMIT_PNP_CLAIM_ERROR_MESSAGE
                    )
            )
        } else super.map(error)
    }

    override fun mapStatusCode(code: Int): DialogData? {
        return when (code) {
            // 450 shows the same untitled message as the error-body case above.
            450 -> DialogData(
                    null,
                    EzReceiptsApp.getInstance().getString(
                            StringResources.SUBMIT_PNP_CLAIM_ERROR_MESSAGE
                    )
            )

            else -> super.mapStatusCode(code)
        }
    }

    class IOException : RuntimeException()
}
