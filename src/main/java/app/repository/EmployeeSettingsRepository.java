/*
 * Declares held employee settings flags with get and set. It also declares three untyped Single
 * requests: load by account, update by message and employee, and save of flags for an account.
 */
package app.repository;

import com.elrifen.d_entity.bean.EmployeeSettingsFlags;
import io.reactivex.Single;

public interface EmployeeSettingsRepository {

    EmployeeSettingsFlags get();

    void setFlags(EmployeeSettingsFlags newFlags);

    Single load(String accountId);

    Single update(String message, String employeeId);

    Single save(String accountId, EmployeeSettingsFlags employeeSettingsFlags);
}
