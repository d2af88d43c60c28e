/*
 * Hosts the login navigation graph and decides at creation whether to run it, continue a deep link
 * from an active session, or close. onCreate first checks the session and the flag holder, which
 * may finish the activity. Only if the activity is still alive does it inflate the graph, choose
 * the start destination from the isFromLoggedIn extra, and initialize the OIDC provider, which
 * onDestroy releases. showExitMessage shows a toast and ends the process after one second.
 */
package com.elrifen.ezreceipts.a_framework.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import com.elrifen.ezreceipts.ClientConfigurationRepository
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import oidc.OidcProvider
import app.repository.FlagHolder
import javax.inject.Inject

class LoginHostActivity : HostActivity() {

    companion object {
        private fun exitApp() {
            System.exit(0)
            // Reached only if System.exit returns; the throw keeps the function from ever
            // returning normally.
            throw RuntimeException("System.exit returned normally, while it was supposed to halt JVM.")
        }
    }

    @Inject
    lateinit var loginStatusRepository: FlagHolder
    @Inject
    lateinit var oidcProvider: OidcProvider

    fun showExitMessage() {
        val txt = "App will close"
        val duration = Toast.LENGTH_SHORT
        val toast = Toast.makeText(this, txt, duration)
        toast.show()
        Handler(Looper.getMainLooper()).postDelayed({
            exitApp()
        }, 1000L)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY)
        super.onCreate(savedInstanceState)

        // A deep link into the app while a session is active continues in the logged-in flow
        val uri = intent.data
        // A URI whose scheme equals the package name counts as the app's own deep link; marking
        // the intent isFromLoggedIn here makes the graph below start at fromLoggedInDestination.
        if (sessionUseCase.hasSessionToken() && uri?.scheme == packageName) {
            sessionUseCase.refreshSession()
            intent.putExtra("isFromLoggedIn", true)
        } else {
            if (loginStatusRepository.isFlagged()) {
                logger2.e("onCreate() - already logged in, calling finish")
                // Finishing here makes the isFinishing check below skip layout, graph and OIDC
                // setup.
                finish()
            } else {
                logger2.e("onCreate() - not logged in")

            }
        }

        if (!isFinishing) {
            setContentView(LayoutIds.activityLoginHost)
            val consentNavHost = supportFragmentManager.findFragmentById(ResourceIds.loginNavHost) as NavHostFragment?
            consentNavHost?.let {
                val inflater = it.navController.navInflater
                val graph = inflater.inflate(ClientConfigurationRepository.loginGraph)

                val extras: Bundle? = intent.extras
                if (extras != null && extras.getBoolean("isFromLoggedIn", false)) {
                    graph.setStartDestination(ResourceIds.fromLoggedInDestination)
                } else {
                    graph.setStartDestination(ResourceIds.defaultLoginDestination)
                }

                it.navController.graph = graph
            }

            oidcProvider.initialize(this)
        }
    }

    override fun onDestroy() {
        oidcProvider.destroy()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // onCreate does not run again for a reused activity, so storing the new intent is what
        // lets later reads of intent see its data and extras.
        setIntent(intent) // Store the intent
    }

    override fun onResume() {
        super.onResume()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
