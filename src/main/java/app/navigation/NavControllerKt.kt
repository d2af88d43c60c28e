/*
 * Compose helpers for Navigation. One helper exposes the current back stack entry as State. The
 * other creates a NavHostController and remembers it across saved-instance restoration. The
 * controller is built with dialog, compose and graph navigators. A Bundle-based Saver writes the
 * controller's state, and on restore it builds a fresh controller with those navigators and loads
 * the Bundle into it.
 */
package app.navigation

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import androidx.navigation.plusAssign

@Composable
public fun NavController.currentBackStackEntryAsState(): State<NavBackStackEntry?> {
    // The State holds null until the flow first emits.
    return currentBackStackEntryFlow.collectAsState(null)
}

@Composable
public fun rememberNavController(
    vararg navigators: Navigator<out NavDestination>,
): NavHostController {
    val context = LocalContext.current
    // The navigators are rememberSaveable inputs, so passing a different set creates a new
    // controller.
    return rememberSaveable(*navigators, saver = rememberNavControllerState(context)) {
        createNavController(context)
    }.also { navController ->
        navigators.forEach { navigator ->
            navController.navigatorProvider.addNavigator(navigator)
        }
    }
}

private fun createNavController(context: Context) =
    NavHostController(context).apply {
        navigatorProvider.addNavigator(DialogNavigator(navigatorProvider))
        navigatorProvider += ComposeNavigator()
        navigatorProvider.addNavigator(GraphNavigator())
    }

/**
 * Saves the controller's state into a Bundle and restores it into a newly created controller.
 */
private fun rememberNavControllerState(context: Context) = Saver<NavHostController, Bundle>(
    save = { it.saveState() },
    restore = { createNavController(context).apply { restoreState(it) } }
)
