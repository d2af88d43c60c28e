package repository;

import com.elrifen.d_entity.bean.EmployeeSettingsFlags;

import io.reactivex.Single;

/**
 * The employee settings: the session's copy, fetched from the server when there is none, and
 * updated on the server.
 */
public interface EmployeeSettingsRepository {

    EmployeeSettingsFlags get();

    void saveEmployeeSettings(EmployeeSettingsFlags employeeSettingsEntity);

    Single get(String url);

    Single fetchByToken(String userToken, String url);

    Single update(String url, EmployeeSettingsFlags employeeSettings);
}
