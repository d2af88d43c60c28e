/*
 * Turns login status codes into dialogs. Code -2 gets the app's login error title and message,
 * read through the application instance used as a Context. Every other code goes to the shared
 * connectivity translator's mapping.
 */
package com.elrifen.ezreceipts.a_framework.translators

import android.content.Context
import com.elrifen.ezreceipts.EzReceiptsApp
import com.elrifen.ezreceipts.StringResources
import com.elrifen.ezreceipts.feature.common.framework.presentation.ConnectivityErrorTranslator
import javax.inject.Inject
import dialog.DialogData

internal class LoginErrorTranslator @Inject constructor() : ConnectivityErrorTranslator() {

    /**
     * The result can be null, and a null from super.mapStatusCode is passed straight through.
     */
    override fun mapStatusCode(code: Int): DialogData? {
        return try {
            when (code) {
                -2 -> {
                    // EzReceiptsApp.getInstance() must give a usable Context whenever code -2
                    // arrives.
                    val context: Context = EzReceiptsApp.getInstance()
                    // The dialog for code -2 has both a title and a message.
                    DialogData(
                        context.getString(
                            StringResources.LOGIN_ERROR_TITLE
                        ),
                        context.getString(
                            StringResources.LOGIN_ERROR_MESSAGE
                        )
                    )
                }
                else -> super.mapStatusCode(code)
            }
        } catch (ex: Exception) {
            null
        }

    }


    class Exception : RuntimeException()
}
