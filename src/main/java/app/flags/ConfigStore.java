/*
 * Contract for a keyed configuration store holding strings with a category, boolean flags and
 * attribute maps. getValue receives a current value next to the key.
 */
package app.flags;

import java.util.Collection;
import java.util.Map;

public interface ConfigStore {
    void setString(String key, String value, String category);
    Collection getKeys();
    void setAttributes(String key, Map values);
    void setFlag(String key, boolean enabled);
    String getValue(String key, String current);
}
