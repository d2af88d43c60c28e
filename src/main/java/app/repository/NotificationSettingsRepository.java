/*
 * Declares held notification items, status flags, a pending setter, load and clear, and two update
 * request overloads.
 */
package app.repository;

import io.reactivex.Single;
import java.util.List;

public interface NotificationSettingsRepository {

    /**
     * Returns a boxed Boolean, so the result may be null, and unboxing a null into a boolean
     * throws NullPointerException.
     */
    Boolean getPushEnabled();

    Single update(String pushKey, String emailKey);

    Single update(String message, List messages);

    void setItems(List messages);

    void load();

    boolean isLoaded();

    boolean isSaved();

    void setPending(boolean isPending);

    void clear();

    boolean isUpdating();
}
