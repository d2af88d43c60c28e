/*
 * Builds the screen shown before identity verification starts: a title, a subtitle and a list of
 * detail rows. Each text is looked up by key in the current config's strings map, with a built-in
 * English default used when the key is missing. The rows come from the config's introduction list
 * when it is present, and otherwise from a fixed four-item default list. The title(), subTitle()
 * and detailsList() overrides hand these values to the base list fragment.
 */
package com.obridex.identityverification.ui.smartui.fragments.start

import com.obridex.identityverification.config.TSIDVConfigManager
import com.obridex.identityverification.config.TSIDVTextIcon
import com.obridex.identityverification.ui.smartui.fragments.TSSmartUIDetailModel
import com.obridex.identityverification.ui.smartui.fragments.TSSmartUIDetailsListFragment

internal class TSPreIDVSDKUIFragment: TSSmartUIDetailsListFragment() {

    companion object {
        /**
         * Keys looked up in the config strings map; each has a matching default below that is used
         * when the key is missing.
         */
        private const val USE_VALID_DOCUMENT_KEY = "use_valid_document_full"
        private const val DOCUMENT_NOT_EXPIRED_KEY = "document_not_expired"
        private const val CAPTURING_INSTRUCTIONS_KEY = "capturing_instructions"
        private const val NO_PHOTO_COPIES_KEY = "no_photo_copies"
        private const val PREPARE_FOR_VERIFICATION_KEY = "prepare_for_verification"
        private const val VERIFICATION_DESCRIPTION_INSTRUCTION_KEY = "verification_description_instruction"

        private const val USE_VALID_DOCUMENT_DEFAULT_VALUE = "Use an official ID document that is not expired or damaged."
        private const val DOCUMENT_NOT_EXPIRED_DEFAULT_VALUE = "Document is not expired or damaged"
        private const val CAPTURING_INSTRUCTIONS_DEFAULT_VALUE = "Your capture is easily readable, placed on a solid background"
        private const val NO_PHOTO_COPIES_DEFAULT_VALUE = "No photocopies or screen capture"
        private const val PREPARE_FOR_VERIFICATION_DEFAULT_VALUE = "Prepare For Verification"
        private const val VERIFICATION_DESCRIPTION_INSTRUCTION_DEFAULT_VALUE = "This should take a few moments. In order to assure the verification succeeds, please make sure that"
    }

    /**
     * Built once when the fragment instance is created, so config string changes made after that
     * are not picked up here. It is evaluated even when detailsList() ends up using the config's
     * introduction instead.
     */
    private val defaultList: List<TSSmartUIDetailModel> = listOf(
        TSSmartUIDetailModel(
            detailImage = "ic_document_classic",
            detailText = getString(USE_VALID_DOCUMENT_KEY) ?: USE_VALID_DOCUMENT_DEFAULT_VALUE
        ),
        TSSmartUIDetailModel(
            detailImage = "calendar",
            detailText = getString(DOCUMENT_NOT_EXPIRED_KEY) ?: DOCUMENT_NOT_EXPIRED_DEFAULT_VALUE
        ),
        TSSmartUIDetailModel(
            detailImage = "ic_photocopies",
            detailText = getString(CAPTURING_INSTRUCTIONS_KEY) ?: CAPTURING_INSTRUCTIONS_DEFAULT_VALUE
        ),
        TSSmartUIDetailModel(
            detailImage = "ic_selfie_in_frame",
            detailText = getString(NO_PHOTO_COPIES_KEY) ?: NO_PHOTO_COPIES_DEFAULT_VALUE
        )
    )

    // Looks up a configured string by key, null when not configured.
    private fun getString(key: String): String? {
        return TSIDVConfigManager.getCurrentConfig().strings[key]
    }

    /**
     * A null introduction falls back to defaultList. An empty introduction yields an empty list,
     * because mapping no items gives an empty list and ?: only reacts to null. With three
     * introduction items, the screen gets exactly those three rows in the same order.
     */
    override suspend fun detailsList(): List<TSSmartUIDetailModel> {
        return TSIDVConfigManager.getCurrentConfig().introduction?.map {
            TSSmartUIDetailModel(it.iconId, it.text)
        } ?: defaultList
    }

    override fun subTitle(): String {
        return getString(VERIFICATION_DESCRIPTION_INSTRUCTION_KEY) ?: VERIFICATION_DESCRIPTION_INSTRUCTION_DEFAULT_VALUE
    }

    override fun title(): String {
        return getString(PREPARE_FOR_VERIFICATION_KEY) ?: PREPARE_FOR_VERIFICATION_DEFAULT_VALUE
    }
}
