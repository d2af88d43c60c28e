/*
 * Shared constants: the AES/CBC/PKCS5Padding transformation name and a companion string.
 */
package app.crypto;

abstract class CipherConstants {
    static final String EMPTY_VALUE = "";
    public static final String CIPHER_TRANSFORMATION = "AES/CBC/PKCS5Padding";
}
