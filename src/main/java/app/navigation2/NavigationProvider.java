package app.navigation2;

import model.Response2;

/**
 * Supplies the navigator as a Response2.
 */
public interface NavigationProvider {
    Response2 getNavigator();
}
