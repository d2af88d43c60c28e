/*
 * Supplies LoginDataStorage instances: createValue constructs a new one, or returns null when
 * LoginOptionsRallaDexProvider$IOException is thrown.
 */
package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.LoginOptionsRallaDexProvider$IOException;

public final class LoginOptionsStoreProvider extends LazyValueProvider<LoginDataStorage> {
    @Override
    protected LoginDataStorage createValue() {
        try {
            return new LoginDataStorage();
        } catch (LoginOptionsRallaDexProvider$IOException e) {
            return null;
        }
    }
}
