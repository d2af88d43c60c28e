package com.elrifen.ezreceipts.ui.activity.pp

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.elrifen.ezreceipts.ClientConfigurationRepository
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.a_framework.ui.HostActivity

/**
 * A profile and preferences screen started as an activity (the settings-branch
 * ProfilePreferencesFragment starts them): the logged-in graph in LoggedInHostActivity's layout,
 * started at the destination of the screen's fragment with the intent's extras as its arguments.
 */
open class PreferencesScreenActivity(private val destination: Int) : HostActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityLoggedInHost)
        val navHost = supportFragmentManager.findFragmentById(ResourceIds.loggedInNavHost) as NavHostFragment
        val graph = navHost.navController.navInflater.inflate(ClientConfigurationRepository.loggedInGraph)
        graph.setStartDestination(destination)
        navHost.navController.setGraph(graph, intent.extras)
    }
}
