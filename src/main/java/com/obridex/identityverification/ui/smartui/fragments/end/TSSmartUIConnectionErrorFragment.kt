/*
 * Fills in the connection-error screen for the shared title, icon and description layout. It
 * supplies two string keys, the fallback text used when the current config lacks a key, and the
 * red exclamation-mark icon.
 */
package com.obridex.identityverification.ui.smartui.fragments.end

import com.obridex.idv.R

internal class TSSmartUIConnectionErrorFragment: TSSmartUIRegularTitleIconDescriptionFragment() {

    companion object {
        private const val TITLE_KEY = "connection_error"
        /**
         * This key and its fallback text are the same as on the something-went-wrong screen, so
         * one configured string sets the description on both.
         */
        private const val DESCRIPTION_KEY = "please_go_back_and_restart_the_verification_process"
        private const val TITLE_DEFAULT_VALUE = "Connection error"
        private const val DESCRIPTION_DEFAULT_VALUE = "Please go back and restart the verification process"
    }

    override val titleStringsKey: String
        get() = TITLE_KEY

    override val descriptionStringsKey: String
        get() = DESCRIPTION_KEY

    override val defaultTitle: String
        get() = TITLE_DEFAULT_VALUE

    override val defaultDescription: String
        get() = DESCRIPTION_DEFAULT_VALUE

    override val iconDrawableResId: Int
        get() = R.drawable.ic_red_exclamation_mark

}
