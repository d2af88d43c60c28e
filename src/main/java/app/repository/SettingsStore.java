package app.repository;

import com.elrifen.d_entity.bean.FcmTokenFlags;
import io.reactivex.Single;

public interface SettingsStore {
    /**
     * Only the three requests return Single. The name, enabled flag and token flags are plain
     * accessors that return their values directly.
     */
    Single fetchFcmTokenData(String url);

    Single fetchFcmToken();

    String getName();

    /**
     * url and fcmToken are both String, so swapping them still compiles.
     */
    Single sendFcmToken(String url, String fcmToken);

    void setName(String name);

    void setEnabled(boolean enabled);

    boolean isEnabled();

    void cacheFcmTokenData(FcmTokenFlags tokenFlags);

    FcmTokenFlags getCachedFcmTokenData();
}
