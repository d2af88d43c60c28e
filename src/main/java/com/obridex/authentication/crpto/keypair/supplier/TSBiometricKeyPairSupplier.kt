package com.obridex.authentication.crpto.keypair.supplier

import android.security.keystore.KeyGenParameterSpec

/**
 * This class supplies a secret key protected with biometrics authentication
 **/
internal class TSBiometricKeyPairSupplier : TSKeyPairSupplier() {

    /**
     * Adds specific options for biometrics protected key supply
     * to the receiving KeyGenParameterSpec builder
     */
    override fun KeyGenParameterSpec.Builder.addParameters() {
        // Ask the user to authenticate when using the biometric protected key
        setUserAuthenticationRequired(true)
        // Enrolling new biometrics, or removing all of them, permanently invalidates the key,
        // which then has to be generated again.
        setInvalidatedByBiometricEnrollment(true)
    }
}
