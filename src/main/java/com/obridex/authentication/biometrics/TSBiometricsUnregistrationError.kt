package com.obridex.authentication.biometrics

import androidx.annotation.Keep

/**
 * Represents an error categories for the biometric unregistration process.
 *
 * This sealed class defines specific error states that can occur during the biometric
 * unregistration process, providing detailed information about the nature of the failure.
 *
 * ## Example Implementation
 * ```kotlin
 * when (error) {
 *     is TSBiometricsUnregistrationError.SDKNotInitialized -> // Handle SDK not initialized error
 *     is TSBiometricsUnregistrationError.NoRegisteredDeviceBiometricsAuthenticatorFound -> // Handle no registered device biometrics authenticator error
 *     is TSBiometricsUnregistrationError.ErrorLoadingDeviceBiometricsRegistrationData -> // Handle error loading device biometrics registration data error
 *     is TSBiometricsUnregistrationError.Unsupported -> // Handle unsupported error
 * }
 * ```
 *
 * @property eM The message describing the error
 * @property tw The underlying throwable that caused the error, if available
 */
@Keep
sealed class TSBiometricsUnregistrationError(
    val eM:String,
    val tw: Throwable?
){

    /**
     * Indicates that the SDK has not been initialized.
     *
     * This error occurs when attempting to use the SDK before calling the proper
     * initialization methods.
     */
    @Keep
    data class SDKNotInitialized(val message:String) : TSBiometricsUnregistrationError(message, null)

    /**
     * Indicates that no registered device biometrics authenticator could be found.
     */
    @Keep
    data class NoRegisteredDeviceBiometricsAuthenticatorFound(val errorMessage:String) : TSBiometricsUnregistrationError(errorMessage, null)

    /**
     * Indicates that an error occurred while loading device biometrics registration data.
     *
     * This error occurs when the SDK is unable to load or access the necessary data
     * for device biometrics registration.
     */
    @Keep
    data class ErrorLoadingDeviceBiometricsRegistrationData(val errorMessage:String) : TSBiometricsUnregistrationError(errorMessage, null)

    /**
     * Declared inside the sealed class but not a subtype of it, so a `when` over the errors needs
     * no branch for it. Inside this class body, the plain name NullPointerException refers to this
     * class.
     */
    class NullPointerException : RuntimeException()

    /**
     * Represents an unsupported error occurred during unregistration process.
     *
     */
    @Keep
    data class Unsupported(val errorMessage:String) : TSBiometricsUnregistrationError(errorMessage, null)

}
