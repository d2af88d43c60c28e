/*
 * Adapts a connectivity storage and use case to the ActionHandler contract. isReady reports the
 * stored connection state, while start and stop switch the use case on and off; each call maps the
 * nested Exception type to false or to no action.
 */
package com.elrifen.b_adapter.repository.connectivity

import connectivity.ConnectivityStorage
import javax.inject.Inject
import app.repository.ActionHandler
import network.ConnectivityUseCase

class ConnectivityRepositoryImpl : ActionHandler {
    
    @Inject 
    lateinit var connectivityUseCase: ConnectivityUseCase
    
    @Inject 
    lateinit var connectivityRallaDex: ConnectivityStorage
    
    override fun isReady(): Boolean {
        return try {
            connectivityRallaDex.isConnected()
        } catch (e: Exception) {
            false
        }
    }
    
    override fun start() {
        try {
            connectivityUseCase.setActive(true)
        } catch (error: Exception) {
            // ignore
        }
    }
    
    override fun stop() {
        try {
            connectivityUseCase.setActive(false)
        } catch (error: Exception) {
            // ignore
        }
    }

    /**
     * Because it is declared inside the class, this type shadows kotlin.Exception here, so the
     * catch clauses above match only this type.
     */
    open class Exception : RuntimeException()
}
