/*
 * Keeps one EmployeeSettingsFlags value in memory for EmployeeSettingsProvider callers, writing
 * and reading it through the inherited ValueHolder slot.
 */
package app.ralladex;

import com.elrifen.d_entity.bean.EmployeeSettingsFlags;
import com.elrifen.ezreceipts.a_framework.storage.volatil.EmployeeSettingsRallaDexImpl$IOException;

import employeesettings.EmployeeSettingsProvider;

public final class EmployeeSettingsStore extends ValueHolder
        implements EmployeeSettingsProvider {

    @Override
    public void set(EmployeeSettingsFlags employeeSettingsFlags) {
        try {
            setValue(employeeSettingsFlags);
        } catch (EmployeeSettingsRallaDexImpl$IOException ignored) {

        }
    }

    @Override
    public EmployeeSettingsFlags get() {
        try {
            // Null before any set call, because the ValueHolder field starts null; set(null)
            // clears it the same way.
            return (EmployeeSettingsFlags) getValue();
        } catch (EmployeeSettingsRallaDexImpl$IOException e) {
            return null;
        }
    }
}
