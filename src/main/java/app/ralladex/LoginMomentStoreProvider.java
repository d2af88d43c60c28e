/*
 * Supplies LoginMomentStorage instances: createValue constructs a new one, or returns null if
 * LoginMomentRallaDexProvider$ParseException is thrown.
 */
package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.LoginMomentRallaDexProvider$ParseException;

public final class LoginMomentStoreProvider extends LazyValueProvider<LoginMomentStorage> {
    @Override
    protected LoginMomentStorage createValue() {
        try {
            return new LoginMomentStorage();
        } catch (LoginMomentRallaDexProvider$ParseException e) {
            return null;
        }
    }
}
