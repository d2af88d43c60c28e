package com.obridex.authentication.crpto

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.obridex.authentication.crpto.keypair.supplier.KeyType

/**
 * Factory object for creating instances of [CryptoActionsController] based on the specified [KeyType]
 * and [Context].
 *
 * This factory determines which [CryptoActionsController] subclass to instantiate based on the provided
 * [KeyType]. It ensures that the correct implementation of the controller is returned depending on the
 * type of key used (biometric or regular) and the context (such as [FragmentActivity]).
 *
 */
internal object CryptoActionsControllerFactory {
    /**
     * Retrieves an instance of [CryptoActionsController] based on the provided [keyType] and [context].
     *
     * If the [KeyType] is [KeyType.Biometric], the method checks whether the provided [context] is of type
     * [FragmentActivity] or its subclass. If so, it returns a [BiometricCryptoActionsController].
     * If the [KeyType] is [KeyType.Regular], the method returns a [RegularCryptoActionsController].
     * If no valid controller can be created (for example, when the context is incorrect), the method returns `null`.
     *
     * @param keyType The type of key used for cryptographic operations (either biometric or regular).
     * @param context The context, which could be of type [FragmentActivity] or other.
     * @return A [CryptoActionsController] instance, or `null` if the context or key type are invalid.
     */
    fun <CONTEXT : Context> getController(
        keyType: KeyType,
        context: CONTEXT,
    ): CryptoActionsController<*>? = when (keyType) {
        /**
         * Handles biometric key type.
         * If the context is a [FragmentActivity], it returns a [BiometricCryptoActionsController].
         */
        KeyType.Biometric -> if (context is FragmentActivity || FragmentActivity::class.java.isAssignableFrom(context.javaClass)) {
            // Reached only when context is a FragmentActivity or a subclass of it, so the cast cannot fail.
            BiometricCryptoActionsController(context as FragmentActivity)
        } else {
            // A biometric key with any other Context gives null rather than throwing, so callers
            // must check for null.
            null
        }

        /**
         * Handles regular key type.
         * Returns a [RegularCryptoActionsController].
         */
        KeyType.Regular -> RegularCryptoActionsController()
    }

    /**
     * Inside this object the simple name Exception resolves to this private class, so a catch (e:
     * Exception) written here would not catch kotlin.Exception.
     */
    private class Exception : RuntimeException()
}
