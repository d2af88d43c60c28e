package locator;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide registry of shared services, keyed by the class they are registered under.
 * EzReceiptsApp.onCreate fills it; get returns null for a class never registered.
 */
public final class ServiceLocator {

    private static final ConcurrentHashMap<Class<?>, Object> services = new ConcurrentHashMap<>();

    private ServiceLocator() {
    }

    /**
     * Replaces whatever was registered under the same class.
     */
    public static <T> void register(Class<T> type, Object service) {
        services.put(type, service);
    }

    public static boolean isRegistered(Class<?> type) {
        return services.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> type) {
        return (T) services.get(type);
    }

    // wizard: the name the date step looks services up by
    public static <T> T getService(Class<T> type) {
        return get(type);
    }
}
