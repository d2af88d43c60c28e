package app.repository;

import com.elrifen.d_entity.bean.EmployeeAppSettings;

import io.reactivex.Single;

public interface EmployeeAppSettingsRepository {

    EmployeeAppSettings get();

    void saveEmployeeAppSettings(EmployeeAppSettings settings);

    /**
     * apiKey and employeeAppSettingsUrl are both String, so swapping them still compiles.
     */
    Single<?> get(String apiKey, String employeeAppSettingsUrl);

    Single<?> changeUpdateCrashReportsOption(String url, boolean enabled);
}
