package q9;

import com.elrifen.d_entity.bean.IntercomSettingsEntity;

/**
 * Holds the Intercom settings for the session (app.ralladex.IntercomStore).
 */
public interface IntercomSettingsStorage {
    IntercomSettingsEntity get();

    void set(IntercomSettingsEntity intercomSettingsEntity);
}
