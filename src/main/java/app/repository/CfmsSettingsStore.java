package app.repository;

import com.elrifen.d_entity.bean.CfmsSettingsEntity;

import sc.q_2;

public interface CfmsSettingsStore {

    CfmsSettingsEntity getSettings(String employeeId);

    void save(CfmsSettingsEntity settings, String employeeId);

    /**
     * All three parameters are String, so any reordering still compiles.
     */
    q_2 update(String message, String location, String employeeId);
}
