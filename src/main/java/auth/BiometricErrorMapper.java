/*
 * Turns a generic crypto failure kind into a biometric-specific failure result, and reports the
 * biometric key provider to the base class.
 */
package auth;

import com.obridex.authentication.crpto.CryptoActionResult;

import app.sync.KeyProvider;

import com.obridex.authentication.crpto.erros.BiometricActionError;

import async.Continuation;

import kotlin.NoWhenBranchMatchedException;

public final class BiometricErrorMapper extends CryptoActions {
    @Override
    public KeyProvider getKeyProvider() {
        return KeyProvider.Biometric;
    }

    @Override
    public Object handleFailure(CryptoError cryptoError, Continuation continuation) {
        // Each known kind becomes a Failure wrapping the matching biometric error with no message
        // or cause, and Unknown maps to UnKnown, which takes one argument. Any other constant
        // throws NoWhenBranchMatchedException, so a new CryptoError value needs a case here. A
        // null cryptoError throws NullPointerException from the switch.
        switch (cryptoError) {
            case InternalError:
                return new CryptoActionResult.Failure(new BiometricActionError.InternalError(null, null));
            case ApiNotSupported:
                return new CryptoActionResult.Failure(new BiometricActionError.ApiNotSupported(null, null));
            case Unknown:
                return new CryptoActionResult.Failure(new BiometricActionError.UnKnown(null));
            case LoadKeyFailed:
                return new CryptoActionResult.Failure(new BiometricActionError.LoadKeyFailed(null, null));
            case GenerateKeyFailed:
                return new CryptoActionResult.Failure(new BiometricActionError.GenerateKeyFailed(null, null));
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
