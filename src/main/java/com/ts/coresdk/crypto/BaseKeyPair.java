package com.ts.coresdk.crypto;

/**
 * A key pair as the SDKs see it: an id, the type of the public key and its encoded public key.
 */
public interface BaseKeyPair {
    String getKeyId();

    String getKeyType();

    String getPublicKeyData();
}
