package com.elrifen.ezreceipts.a_framework.provider

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.repository.ActionHandler
import broadcast.LocalBroadcaster
import connectivity.ConnectivityProvider
import javax.inject.Inject

/**
 * While registered, hands the "connectivityChanged" broadcasts of EzReceiptsApp (extra
 * "isNetworkReady") to the connectivity repository: start() when the network is ready, stop() when
 * it is lost.
 */
class ConnectivityProviderImpl @Inject constructor(private val context: Context) : ConnectivityProvider {

    @Inject
    lateinit var connectivityRepository: ActionHandler

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getBooleanExtra("isNetworkReady", false)) {
                connectivityRepository.start()
            } else {
                connectivityRepository.stop()
            }
        }
    }

    override fun register() {
        LocalBroadcaster.getInstance(context).register(receiver, IntentFilter("connectivityChanged"))
    }

    override fun unregister() {
        LocalBroadcaster.getInstance(context).unregister(receiver)
    }
}
