/*
 * Hosts the barcode scanner navigation flow and picks its first screen at runtime. onCreate sets
 * the layout, finds the NavHostFragment, and inflates the flow's graph. It then chooses the start
 * destination by looking up local data for the logged-in user's id, and only afterwards hands the
 * graph to the controller.
 */
package com.elrifen.ezreceipts.a_framework.ui

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import repository.LoginRepository
import app.repository.UserLocalDataRepository
import com.elrifen.ezreceipts.R
import javax.inject.Inject

/**
 * On entering this activity it will immediately show the
 * nav_graph_barcode_scanner_flow, starting at the scanner when the local
 * user data was found and at the scan info screen otherwise
 */
class BarcodeScannerHostActivity : HostActivity() {
    class HostError : RuntimeException()

    @Inject
    lateinit var loginRepository: LoginRepository
    @Inject
    lateinit var userLocalDataRepository: UserLocalDataRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_host_barcode_scanner)

        // The !! throws if the layout lacks this fragment id, so setContentView must run first.
        val navHostFragment =
            (supportFragmentManager
                .findFragmentById(R.id.barcode_scanner_host_fragment)
                    as NavHostFragment?)!!
        val navController = navHostFragment.navController

        navController
            .navInflater
            .inflate(R.navigation.nav_graph_barcode_scanner_flow)
            .also { navGraph ->
                if (userLocalDataRepository.getUserLocalData(loginRepository.getUserId()) != null) {
                    navGraph.setStartDestination(R.id.barcodeScannerFragment)
                } else {
                    navGraph.setStartDestination(R.id.barcode_scanner_info_fragment)
                }
                // The start destination must be set before this assignment, because setting the
                // graph navigates straight to its start destination.
                navController.graph = navGraph
            }
    }
}
