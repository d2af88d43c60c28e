package com.elrifen.ezreceipts.a_framework.intercom

import android.app.Application
import io.intercom.android.sdk.Intercom
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The in-app chat (Intercom). initialize runs once at process start; logout ends the chat user's
 * session when the app user logs out. A failure of the chat never stops the app: it is logged and
 * the chat stays off.
 */
@Singleton
class IntercomChatComponent @Inject constructor() {

    private var initialized = false

    fun initialize(application: Application) {
        try {
            Intercom.initialize(application, API_KEY, APP_ID)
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
    private var context: android.content.Context? = null

    fun setContext(context: android.content.Context) {
        this.context = context
    }

    fun onScreenResumed(context: android.content.Context) {
        setContext(context)
    }

    /** Opens the chat's messenger over the current screen. */
    fun refreshChat() {
        if (initialized && context != null) {
            Intercom.client().displayMessenger()
        }
    }

    companion object {
        // Placeholders: the build that ships the app sets its own Intercom workspace keys.
        private const val API_KEY = "INTERCOM_ANDROID_API_KEY"
        private const val APP_ID = "INTERCOM_APP_ID"
    }
}
