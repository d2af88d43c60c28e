/*
 * SmartUI cancel and button-click actions; Gson maps each constant by its SerializedName value, so
 * constant names never reach the JSON.
 */
package com.obridex.identityverification.bi

import com.google.gson.annotations.SerializedName

internal enum class UserActionTypeSmartUI {
    @SerializedName("cancel")
    cancel,

    @SerializedName("start_button_clicked")
    startButtonClicked,

    /**
     * The constant name differs in word order from its wire value, consent_approve_button_clicked.
     */
    @SerializedName("consent_approve_button_clicked")
    consentButtonApprove,

    @SerializedName("go_to_setting_button_clicked")
    goToSettingsButtonClicked,

    @SerializedName("recapture_button_clicked")
    recaptureButtonClicked;

    class IOException : RuntimeException()
}
