package com.obridex.authentication.crpto.keypair.supplier

/**
 * The kind of key store key a crypto action uses: one usable at any time, or one that needs
 * biometric authentication before each use.
 */
enum class KeyType {
    Regular,
    Biometric,
}
