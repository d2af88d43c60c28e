package r9;

import java.util.LinkedHashMap;

/**
 * Holds the state id to state name mappings for the session (app.ralladex.StatesStore).
 */
public interface StatesStorage {
    void set(LinkedHashMap<String, String> stateIdNameMappings);

    LinkedHashMap<String, String> get();
}
