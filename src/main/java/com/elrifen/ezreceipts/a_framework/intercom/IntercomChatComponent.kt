package com.elrifen.ezreceipts.a_framework.intercom

import android.app.Application
import app.intercom.IntercomChatPresenter
import app.intercom.IntercomChatView
import app.intercom.IntercomViewState
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import javax.inject.Inject
import javax.inject.Singleton
import mvp.base.BaseState

/**
 * The in-app chat (Intercom). initialize runs once at process start; logout ends the chat user's
 * session when the app user logs out. A failure of the chat never stops the app: it is logged and
 * the chat stays off.
 */
@Singleton
class IntercomChatComponent @Inject constructor() : IntercomChatView {

    /**
     * Loads the user's chat settings (their Intercom user, hash and attributes) when the chat opens;
     * taken when first used, as its storages take this component.
     */
    @Inject
    lateinit var presenter: toothpick.Lazy<IntercomChatPresenter>

    override val state = IntercomViewState()

    override fun getViewState(): BaseState = state

    override fun onBack() = render()

    /** The chat's loading: nothing to redraw beyond the screen's own. */
    override fun render() {}

    /** The settings arrived: the chat's user is signed in with them and the messenger opens. */
    override fun startChat() {
        val a = state.attributes
        // the rest of the chat settings go with the registration, named as their DTO (app.dto.IntercomSettingsDto) names them
        Intercom.client().loginIdentifiedUser(Registration.create().withUserId(a.userId).withUserAttributes(UserAttributes.Builder()
            .withCustomAttribute("DistributorId", a.distributorId).withCustomAttribute("EmployerId", a.employerId)
            .withCustomAttribute("MemberId", a.memberId).withCustomAttribute("HCFSA", a.hcfsa).withCustomAttribute("LP_HCFSA", a.lpHcfsa)
            .withCustomAttribute("DCFSA", a.dcfsa).withCustomAttribute("HRA", a.hra).withCustomAttribute("ESP", a.esp)
            .withCustomAttribute("HSA", a.hsa).withCustomAttribute("Platform", a.platform).build()))
        Intercom.client().setUserHash(state.attributes.userHash)
        Intercom.client().displayMessenger()
    }

    override fun showError() {
        android.util.Log.w("IntercomChatComponent", "Chat settings not loaded: " + state.error)
    }

    private var initialized = false

    fun initialize(application: Application) {
        try {
            // The workspace keys are build settings (resources); the SDK logs keys it refuses and then
            // throws here: the chat stays off.
            Intercom.initialize(application, application.getString(com.elrifen.ezreceipts.R.string.intercom_api_key),
                application.getString(com.elrifen.ezreceipts.R.string.intercom_app_id))
            Intercom.client()
            initialized = true
        } catch (e: RuntimeException) {
            android.util.Log.w("IntercomChatComponent", "Chat not available", e)
        } catch (e: LinkageError) {
            // The SDK's own libraries are not all on the class path (intercom-sdk-base only).
            android.util.Log.w("IntercomChatComponent", "Chat not available", e)
        }
    }

    fun logout() {
        if (initialized) {
            Intercom.client().logout()
        }
    }

    /** The screen the chat was last shown from (the contact and settings screens). */
    private var context: java.lang.ref.WeakReference<android.content.Context>? = null

    fun setContext(context: android.content.Context) {
        this.context = java.lang.ref.WeakReference(context)
    }

    fun onScreenResumed(context: android.content.Context) {
        setContext(context)
    }

    /** Opens the chat over the current screen, once the user's chat settings are loaded. */
    fun refreshChat() {
        if (initialized && context?.get() != null) {
            (presenter.get() as mvp.base.BasePresenter).bindRequest(this)
            presenter.get().onChatInitiationRequested()
        }
    }
}
