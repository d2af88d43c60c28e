package app.repository;

import com.elrifen.d_entity.bean.EmployeeAppSettings;

import sc.q_2;

public interface EmployeeAppSettingsRepository {

    EmployeeAppSettings get();

    void setSettings(EmployeeAppSettings settings);

    /**
     * apiKey and employeeId are both String, so swapping them still compiles.
     */
    q_2 fetch(String apiKey, String employeeId);

    q_2 update(String employeeId, boolean enabled);
}
