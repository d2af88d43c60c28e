package app.repository;

import com.elrifen.d_entity.bean.FcmTokenFlags;

import sc.q_2;

public interface SettingsStore {
    /**
     * Only load, reload and save return q_2. The name, enabled flag and token flags are plain
     * accessors that return their values directly.
     */
    q_2 load(String userName);

    q_2 reload();

    String getName();

    /**
     * userName and password are both String, so swapping them still compiles.
     */
    q_2 save(String userName, String password);

    void setName(String name);

    void setEnabled(boolean enabled);

    boolean isEnabled();

    void setTokenFlags(FcmTokenFlags tokenFlags);

    FcmTokenFlags getTokenFlags();
}
