/*
 * Declares one feedback submit request that takes a device id and an action.
 */
package app.repository;

import io.reactivex.Single;

public interface SettingsRepository {

    Single submitFeedback(String deviceId, String action);
}
