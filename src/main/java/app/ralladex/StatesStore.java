/*
 * Holds a String-to-String LinkedHashMap in memory for StatesStorage, using the inherited
 * ValueHolder slot.
 */
package app.ralladex;

import com.elrifen.ezreceipts.a_framework.storage.volatil.StatesRallaDexImpl$IOException;

import java.util.LinkedHashMap;

import r9.StatesStorage;

public final class StatesStore extends ValueHolder implements StatesStorage {
    @Override
    public void set(LinkedHashMap<String, String> stateIdNameMappings) {
        try {
            setValue(stateIdNameMappings);
        } catch (StatesRallaDexImpl$IOException e) {

        }
    }

    @Override
    public LinkedHashMap<String, String> get() {
        try {
            // The unchecked cast returns the same map instance that set stored, so its insertion
            // order and any later edits by the caller carry over.
            return (LinkedHashMap<String, String>) getValue();
        } catch (StatesRallaDexImpl$IOException e) {
            return null;
        }
    }
}
