/*
 * Supplies UserProfileStorage instances: createValue constructs a new one, or returns null if
 * UserProfileRallaDexProvider$ParseException is thrown.
 */
package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.UserProfileRallaDexProvider$ParseException;

public final class UserProfileStoreProvider extends LazyValueProvider<UserProfileStorage> {
    @Override
    protected UserProfileStorage createValue() {
        try {
            return new UserProfileStorage();
        } catch (UserProfileRallaDexProvider$ParseException e) {
            return null;
        }
    }
}
