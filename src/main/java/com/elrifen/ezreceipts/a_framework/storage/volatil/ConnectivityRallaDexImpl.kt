/*
 * Reports ConnectivityMonitor's current connectivity through ConnectivityStorage, the same check
 * the remote storages make before calling an API, with false as the fallback result.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil

import connectivity.ConnectivityStorage
import javax.inject.Inject
import network.ConnectivityMonitor

class ConnectivityRallaDexImpl @Inject constructor() : ConnectivityStorage {

    override fun isConnected(): Boolean {
        return try {
            ConnectivityMonitor.Companion.isConnected()
        } catch (e: Exception) {
            false
        }
    }

    class Exception : RuntimeException()
}
