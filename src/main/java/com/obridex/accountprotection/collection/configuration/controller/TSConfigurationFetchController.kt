/*
 * Supplies the risk configuration in two stages through a shared flow. It first emits any copy
 * cached in local storage, then a copy fetched from the server for the current client ID, which is
 * also cached. Collectors may see zero, one or two models per call, local before remote.
 */
package com.obridex.accountprotection.collection.configuration.controller

import android.content.Context
import com.obridex.accountprotection.collection.configuration.providers.TSRiskIDConfigurationSPProvider
import com.obridex.accountprotection.collection.configuration.providers.TSRiskIDConfigurationServerProvider
import com.obridex.accountprotection.collection.configuration.providers.models.TSRiskIDConfigurationModel
import com.obridex.accountprotection.userdetails.TSRuntimeParamsManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class TSConfigurationFetchController(context: Context) {
    val applicationContext: Context = context.applicationContext

    private val _fetchConfig = MutableSharedFlow<TSRiskIDConfigurationModel>()
    /**
     * Created with no replay or buffer, so emit suspends until every current subscriber takes the
     * value. With no subscriber the value is dropped, so collect before calling fetchConfig.
     */
    var fetchConfig: SharedFlow<TSRiskIDConfigurationModel> = _fetchConfig.asSharedFlow()

    class ParseException : RuntimeException()

    private fun fetchLocalConfiguration(): TSRiskIDConfigurationModel? {
        return TSRiskIDConfigurationSPProvider.getRiskIdConfiguration(applicationContext)
    }

    private fun saveConfigurationToLocalStorage(configuration: TSRiskIDConfigurationModel) {
        TSRiskIDConfigurationSPProvider.putRiskIdConfiguration(applicationContext, configuration)
    }

    suspend fun fetchConfig() {
        val localConfig = fetchLocalConfiguration()
        if (localConfig != null) {
            _fetchConfig.emit(localConfig)
        }
        val clientId = TSRuntimeParamsManager.clientID
        val riskIdConfiguration = TSRiskIDConfigurationServerProvider.fetchRiskIDConfiguration(applicationContext, clientId)
        if(riskIdConfiguration != null) {
            _fetchConfig.emit(riskIdConfiguration)
            // Saving follows emitting, so collectors get the server model before it is cached. A
            // null server result leaves the stored copy unchanged.
            saveConfigurationToLocalStorage(riskIdConfiguration)
        }
    }
}

class `TSConfigurationFetchController$fetchConfig$1$ArrayOutOfBoundsException` : RuntimeException()
