/*
 * Turns a generic crypto failure kind into a regular-key failure result, and reports the regular
 * key provider to the base class.
 */
package auth;

import com.obridex.authentication.crpto.CryptoActionResult;

import app.sync.KeyProvider;

import com.obridex.authentication.crpto.erros.RegularActionError;

import async.Continuation;

import kotlin.NoWhenBranchMatchedException;

public final class RegularErrorMapper extends CryptoActions {
    @Override
    public KeyProvider getKeyProvider() {
        return KeyProvider.Regular;
    }

    @Override
    public Object handleFailure(CryptoError cryptoError, Continuation continuation) {
        // Each known kind becomes a Failure wrapping the matching regular error with null message
        // and cause. Unknown has no own type here and maps to the plain Error. Any other constant
        // throws NoWhenBranchMatchedException, and a null cryptoError throws NullPointerException
        // from the switch.
        switch (cryptoError) {
            case InternalError:
                return new CryptoActionResult.Failure(new RegularActionError.InternalError(null, null));
            case ApiNotSupported:
                return new CryptoActionResult.Failure(new RegularActionError.ApiNotSupported(null, null));
            case Unknown:
                return new CryptoActionResult.Failure(new RegularActionError.Error(null, null));
            case LoadKeyFailed:
                return new CryptoActionResult.Failure(new RegularActionError.LoadKeyFailed(null, null));
            case GenerateKeyFailed:
                return new CryptoActionResult.Failure(new RegularActionError.GenerateKeyFailed(null, null));
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
