package com.elrifen.ezreceipts.a_framework.ui.oidc

import contactinfo.SettingsState

/**
 * The contact-information screen (UpdateContactInformationFragment); the presenter's names for
 * redrawing, loading and the error dialog are joined to the screen's.
 */
interface UpdateContactInformationView : SettingsState {
    fun navigateToVerifyIdentity()
    fun updateLoadingIndicator()
    fun updateSubmitButton()
    fun showDialog()

    override fun showResult() = updateSubmitButton()
    override fun hideLoading() = updateLoadingIndicator()
    override fun completeFlow() = showDialog()
    override fun onSubmitted() = updateSubmitButton()
    override fun onPhoneVerified() = navigateToVerifyIdentity()
}
