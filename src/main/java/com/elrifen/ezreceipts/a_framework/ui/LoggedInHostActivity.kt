/*
 * Hosts the logged-in navigation graph and picks its start destination from boolean extras on the
 * launching intent. The graph is inflated from ClientConfigurationRepository and given a start
 * destination before it is assigned to the NavHostFragment's controller.
 */
package com.elrifen.ezreceipts.a_framework.ui

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.elrifen.ezreceipts.ClientConfigurationRepository
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds

class LoggedInHostActivity : HostActivity() {
    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Skips layout and navigation setup when the activity is already finishing after the base
        // onCreate.
        if (!isFinishing) {
            setContentView(LayoutIds.activityLoggedInHost)

            val navHost = supportFragmentManager.findFragmentById(ResourceIds.loggedInNavHost) as NavHostFragment?
            navHost?.let {
                val inflater = it.navController.navInflater
                val graph = inflater.inflate(ClientConfigurationRepository.loggedInGraph)
                val extras: Bundle? = intent.extras

                // The chooser flag is tested first, so an intent with both flags true starts at
                // torsaBexChooser; with no extras or neither flag set, the default destination is
                // used.
                if (extras != null && extras.getBoolean("isNavigateToTorsaBexChooser", false)) {
                    graph.setStartDestination(ResourceIds.torsaBexChooser)
                } else if (extras != null && extras.getBoolean("isNavigateToSummary", false)) {
                    graph.setStartDestination(ResourceIds.summary)
                } else {
                    graph.setStartDestination(ResourceIds.defaultLoggedInDestination)

                }
                it.navController.graph = graph
            }
        }
    }
}
