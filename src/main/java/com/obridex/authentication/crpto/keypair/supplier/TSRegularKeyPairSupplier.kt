package com.obridex.authentication.crpto.keypair.supplier

import android.security.keystore.KeyGenParameterSpec

/**
 * This class supplies a regular secret key
 **/
internal class TSRegularKeyPairSupplier : TSKeyPairSupplier() {

    /**
     * Adds specific options for regular key creation
     */
    override fun KeyGenParameterSpec.Builder.addParameters() {
        // Regular keys need no additional parameters
    }
}
