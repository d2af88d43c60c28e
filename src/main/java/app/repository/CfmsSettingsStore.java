/*
 * Declares Cfms settings stored per employee with get and save, and an update request that takes a
 * message, a location and an employee id.
 */
package app.repository;

import com.elrifen.d_entity.bean.CfmsSettingsEntity;
import io.reactivex.Single;

public interface CfmsSettingsStore {

    CfmsSettingsEntity getSettings(String employeeId);

    void save(CfmsSettingsEntity settings, String employeeId);

    Single update(String message, String location, String employeeId);
}
