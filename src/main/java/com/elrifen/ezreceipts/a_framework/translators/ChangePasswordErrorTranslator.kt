/*
 * Prepares an API error for the shared connectivity mapping. A message that contains "Invalid
 * Input Parameters", in any letter case, is blanked before the base class builds the dialog.
 */
package com.elrifen.ezreceipts.a_framework.translators

import com.elrifen.ezreceipts.feature.common.framework.presentation.ConnectivityErrorTranslator
import javax.inject.Inject
import result.ApiError
import dialog.DialogData

class ChangePasswordErrorTranslator @Inject constructor() : ConnectivityErrorTranslator() {

    override fun map(error: ApiError): DialogData {
        val message = error.message
        if (message != null && message.contains("Invalid Input Parameters", ignoreCase = true)) {
            // This changes the caller's ApiError in place, so the message stays blank after map
            // returns.
            error.message = ""
        }
        return super.map(error)
    }

    class IOException : RuntimeException()

    companion object
}
