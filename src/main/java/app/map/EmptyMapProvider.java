/*
 * Shared singleton MapProvider with a private constructor; getMap always returns null, not an
 * empty map, so callers must check for null.
 */
package app.map;

import java.util.Map;

public final class EmptyMapProvider implements MapProvider {
    private static final EmptyMapProvider instance = new EmptyMapProvider();

    @Override
    public Map getMap() {
        return null;
    }

    public static EmptyMapProvider getInstance() {
        return instance;
    }

    private EmptyMapProvider() {
    }
}
