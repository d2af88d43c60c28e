/*
 * Declares account access, loaded, enabled, visible and pending flags, a count, and clear and
 * reset operations, along with lookups that return RxJava Single results.
 */
package settings;

import com.elrifen.d_entity.bean.ClaimsAiWrapperEntity;

import io.reactivex.Single;

public interface Preferences {

    void clear();

    ClaimsAiWrapperEntity getAccount();

    int getCount();

    boolean isLoaded();

    void setLoaded(boolean value);

    Single getResult();

    boolean isEnabled();

    void reset();

    void setEnabled(boolean enabled);

    void setVisible(boolean b);

    boolean isPending();

    void setPending(boolean b);

    /**
     * Both lookups return a Single, so callers get the match by subscribing to it.
     */
    Single findByName(final String name);

    Single findByIdAndName(final int removeId, final String name);

}
