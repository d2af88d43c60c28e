// Stand-in for com.preemptive.dasho.cryptlib.DecryptionException of the PreEmptive DashO crypto
// library (not served): the checked exception StreamCryptoUtil catches around decryption. Only the
// type is used.
package com.preemptive.dasho.cryptlib;

public class DecryptionException extends Exception {
}
