/*
 * Supplies EmployeeSettingsStore instances: createValue constructs a new store each call, or
 * returns null when EmployeeSettingsRallaDexImplProvider$ArrayOutOfBoundsException is thrown.
 */
package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.EmployeeSettingsRallaDexImplProvider$ArrayOutOfBoundsException;

public final class EmployeeSettingsStoreProvider extends LazyValueProvider<EmployeeSettingsStore> {
    @Override
    protected EmployeeSettingsStore createValue() {
        try {
            return new EmployeeSettingsStore();
        } catch (EmployeeSettingsRallaDexImplProvider$ArrayOutOfBoundsException e) {
            return null;
        }
    }
}
