package employeesettings;

import com.elrifen.d_entity.bean.EmployeeSettingsFlags;

/**
 * The employee settings kept in memory for the session (app.ralladex.EmployeeSettingsStore); get
 * gives null until set.
 */
public interface EmployeeSettingsProvider {

    EmployeeSettingsFlags get();

    void set(EmployeeSettingsFlags employeeSettingsFlags);
}
