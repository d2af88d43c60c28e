package app.repository;

import com.elrifen.d_entity.bean.EmployeeSettingsFlags;

import sc.q_2;

public interface EmployeeSettingsRepository {

    EmployeeSettingsFlags get();

    void setFlags(EmployeeSettingsFlags newFlags);

    q_2 load(String accountId);

    /**
     * update takes an employeeId, while load and save take an accountId.
     */
    q_2 update(String message, String employeeId);

    q_2 save(String accountId, EmployeeSettingsFlags employeeSettingsFlags);
}
