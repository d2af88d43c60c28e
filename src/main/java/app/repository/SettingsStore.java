package app.repository;

import com.elrifen.d_entity.bean.FcmTokenFlags;

import sc.q_2;

public interface SettingsStore {
    /**
     * Only the three requests return q_2. The name, enabled flag and token flags are plain
     * accessors that return their values directly.
     */
    q_2 fetchFcmTokenData(String url);

    q_2 fetchFcmToken();

    String getName();

    /**
     * url and fcmToken are both String, so swapping them still compiles.
     */
    q_2 sendFcmToken(String url, String fcmToken);

    void setName(String name);

    void setEnabled(boolean enabled);

    boolean isEnabled();

    void cacheFcmTokenData(FcmTokenFlags tokenFlags);

    FcmTokenFlags getCachedFcmTokenData();
}
