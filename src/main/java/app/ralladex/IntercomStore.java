/*
 * Holds the current IntercomSettingsEntity in memory for IntercomSettingsStorage users; set writes
 * and get reads the same ValueHolder slot.
 */
package app.ralladex;

import com.elrifen.d_entity.bean.IntercomSettingsEntity;
import com.elrifen.ezreceipts.a_framework.storage.volatil.IntercomRallaDexImpl$NullPointerException;

import q9.IntercomSettingsStorage;

public final class IntercomStore extends ValueHolder
        implements IntercomSettingsStorage {

    @Override
    public IntercomSettingsEntity get() {
        try {
            // Null until set is first called, and null again after set(null), because the slot
            // just holds the last reference written.
            return (IntercomSettingsEntity) getValue();
        } catch (IntercomRallaDexImpl$NullPointerException e) {
            return null;
        }
    }

    @Override
    public void set(IntercomSettingsEntity intercomSettingsEntity) {
        try {
            setValue(intercomSettingsEntity);
        } catch (IntercomRallaDexImpl$NullPointerException ignored) {

        }
    }
}
