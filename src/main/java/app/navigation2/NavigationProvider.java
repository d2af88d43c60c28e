package app.navigation2;

import io.reactivex.Single;

/**
 * Supplies the navigator as a Single.
 */
public interface NavigationProvider {
    Single getNavigator();
}
