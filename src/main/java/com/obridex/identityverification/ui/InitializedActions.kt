/*
 * Describes how a verification screen is started, as parcelable values that can travel in an
 * Intent. Each case fills only the shared fields it needs, and @Keep stops code shrinking from
 * removing the classes.
 */
package com.obridex.identityverification.ui

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
sealed class InitializedActions(open val baseUrl: String, open val startToken: String?, open val deviceSessionId: String?): Parcelable {
    @Keep
    @Parcelize
    data class Start(override val baseUrl: String, override val startToken: String?): InitializedActions(baseUrl, startToken, null)
    @Keep
    @Parcelize
    data class StartFaceAuth(override val baseUrl: String, override val deviceSessionId: String?): InitializedActions(baseUrl, null, deviceSessionId)
    /**
     * Recapture carries identifiers from the earlier attempt. Its deviceSessionId is always null,
     * and StartFaceAuth is the only case that can set one.
     */
    @Keep
    @Parcelize
    data class Recapture(override val baseUrl: String,
                         override val startToken: String?,
                         val previousSessionID: String,
                         val previousUserToken: String,
                         val previousDeviceSessionId: String): InitializedActions(baseUrl, startToken, null)
}
