/*
 * Inputs for one start-up; a null baseUrl is skipped, while a null userID clears the stored one.
 */
package app.initialization

import com.obridex.accountprotection.TSInitSDKConfiguration

data class SDKInitializationConfig(
    val caller: String,
    val baseUrl: String?,
    val clientID: String,
    val userID: String?,
    val configuration: TSInitSDKConfiguration?,
    val isInteractionTypeDisabled: Boolean
)
