package settings;

import com.elrifen.d_entity.bean.ClaimsAiWrapperEntity;

import api.Response2;

/**
 * Accessors for loaded, enabled, visible and pending flags, plus account, count and lookup
 * results.
 */
public interface Preferences {

    void clear();

    ClaimsAiWrapperEntity getAccount();

    int getCount();

    boolean isLoaded();

    void setLoaded(boolean value);

    Response2 getResult();

    boolean isEnabled();

    void reset();

    void setEnabled(boolean enabled);

    void setVisible(boolean b);

    boolean isPending();

    void setPending(boolean b);

    Response2 findByName(final String name);

    Response2 findByIdAndName(final int removeId, final String name);

}
