package employeesettings;

import com.elrifen.d_entity.bean.EmployeeSettingsFlags;

import io.reactivex.Single;

/**
 * The employee's online-access settings on the server (link getEmployeeSettingsUrl); each answer is
 * a result.Result.
 */
public interface EmployeeSettingsRemoteStorage {

    Single getEmployeeSettingsForUser(String userToken, String url);

    Single getEmployeeSettings(String url);

    Single updateEmployeeSettings(String url, EmployeeSettingsFlags employeeSettingsEntity);
}
