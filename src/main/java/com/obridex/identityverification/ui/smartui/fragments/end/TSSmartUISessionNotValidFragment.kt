/*
 * Fills in the screen for an expired or invalid session with keys, fallback text and the red
 * exclamation-mark icon. The shared base layout shows them.
 */
package com.obridex.identityverification.ui.smartui.fragments.end

import com.obridex.idv.R

internal class TSSmartUISessionNotValidFragment : TSSmartUIRegularTitleIconDescriptionFragment() {
    companion object {
        private const val TITLE_KEY = "session_expired"
        /**
         * Unlike the other error screens, this one has its own description key, so its description
         * can be configured apart from theirs.
         */
        private const val DESCRIPTION_KEY = "session_expired_description"
        private const val TITLE_DEFAULT_VALUE = "Session expired or invalid"
        private const val DESCRIPTION_DEFAULT_VALUE = "Please go back and restart the verification process"
    }

    override val titleStringsKey: String get() = TITLE_KEY
    override val descriptionStringsKey: String get() = DESCRIPTION_KEY
    override val defaultTitle: String get() = TITLE_DEFAULT_VALUE
    override val defaultDescription: String get() = DESCRIPTION_DEFAULT_VALUE
    override val iconDrawableResId: Int get() = R.drawable.ic_red_exclamation_mark
}
