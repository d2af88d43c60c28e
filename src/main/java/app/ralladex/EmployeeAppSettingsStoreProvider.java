/*
 * Supplies EmployeeAppSettingsStorage instances: createValue constructs a new one each call and
 * yields null only if EmployeeAppSettingsRallaDexProvider$NullPointerException is thrown.
 */
package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.EmployeeAppSettingsRallaDexProvider$NullPointerException;

public final class EmployeeAppSettingsStoreProvider extends LazyValueProvider<EmployeeAppSettingsStorage> {
    @Override
    protected EmployeeAppSettingsStorage createValue() {
        try {
            return new EmployeeAppSettingsStorage();
        } catch (EmployeeAppSettingsRallaDexProvider$NullPointerException e) {
            return null;
        }
    }
}
