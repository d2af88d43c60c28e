package app.navigation2;

import io.reactivex.Single;

/**
 * Supplies the navigator as a Response2.
 */
public interface NavigationProvider {
    Single getNavigator();
}
