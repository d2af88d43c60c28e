package com.obridex.authentication.crpto.keypair.supplier

/**
 * Factory for supply a pair supply based on the passed property
 **/
internal object TSKeyPairSupplierFactory {

    /**
     * Get a key supplier for keys protected with the passed mechanism
     *
     * @param keyType: the resulting key protection mechanism
     * @return A TSKeyPairSupplier object that can generate a key with the propper protection
     */
    fun getKeyPairSupplier(keyType: KeyType): TSKeyPairSupplier {
        // With no else branch, a new KeyType value fails compilation until it is mapped here. Each
        // call returns a new supplier.
        return when (keyType) {
            KeyType.Regular -> TSRegularKeyPairSupplier()
            KeyType.Biometric -> TSBiometricKeyPairSupplier()
        }
    }
}
