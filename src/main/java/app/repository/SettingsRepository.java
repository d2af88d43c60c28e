package app.repository;

import sc.q_2;

public interface SettingsRepository {

    /**
     * deviceId and action are both String, so swapping them still compiles.
     */
    q_2 submitFeedback(String deviceId, String action);
}
