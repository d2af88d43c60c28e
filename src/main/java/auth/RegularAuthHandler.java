/*
 * Cipher handling with no user challenge: challengeIfNecessary returns the given cipher as success
 * unchanged, and mapToError turns any throwable into RegularActionError.Error carrying its message
 * and the throwable.
 */
package auth;

import com.obridex.authentication.crpto.erros.RegularActionError;

import javax.crypto.Cipher;

import async.Continuation;

public final class RegularAuthHandler extends AesGcmCipher {
    @Override
    public Object challengeIfNecessary(Cipher cipher, Continuation continuation) {
        return new CipherResult.CipherSuccess(cipher);
    }

    @Override
    public Object mapToError(Throwable th, Continuation continuation) {
        return new RegularActionError.Error(th.getMessage(), th);
    }
}
