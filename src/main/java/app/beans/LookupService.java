/*
 * Contract that returns a raw, untyped List for a string key.
 */
package app.beans;

import java.util.List;

public interface LookupService {
    List lookup(String key);
}
