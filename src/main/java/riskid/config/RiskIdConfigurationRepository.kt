/*
 * Loads the risk configuration by emitting a cached copy from shared preferences first, then a
 * freshly fetched copy, and stores the fetched copy as JSON for the next load. Collectors see both
 * emissions through the read-only shared flow.
 */
package riskid.config

import android.content.Context
import com.google.gson.Gson
import com.obridex.accountprotection.collection.configuration.providers.TSRiskIDConfigurationServerProvider
import com.obridex.accountprotection.collection.configuration.providers.models.TSRiskIDConfigurationModel
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.obridex.accountprotection.userdetails.TSRuntimeParamsManager
import com.ts.coresdk.TSLog
import com.ts.coresdk.TSSharedPreferencesSDK
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class RiskIdConfigurationRepository(context: Context) {
    val context: Context = context.applicationContext
    /**
     * Has no replay, so a collector that subscribes after an emission misses that value.
     */
    val configurationFlow = MutableSharedFlow<TSRiskIDConfigurationModel?>()

    val configurationStateFlow = configurationFlow.asSharedFlow()

    suspend fun loadConfiguration() {
        // Any failure while reading or parsing the cached JSON yields null, so a missing or
        // corrupt cache just skips the first emission.
        val local = runCatching {
            val json = TSSharedPreferencesSDK.getString(context, "riskID", PREF_KEY, null)
            json?.let { runCatching { Gson().fromJson(it, TSRiskIDConfigurationModel::class.java) }.getOrNull() }
        }.getOrNull()
        if (local != null) {
            configurationFlow.emit(local)
        }

        // A null fetch result ends the load here, which leaves the cached copy, if any, as the
        // last value and the stored JSON untouched.
        val remote = TSRiskIDConfigurationServerProvider.fetchRiskIDConfiguration(
            context,
            TSRuntimeParamsManager.clientID,
        ) ?: return

        configurationFlow.emit(remote)

        // Storage failures are logged only when they carry a message. A serialization failure
        // becomes null inside, so nothing is stored and nothing is logged.
        runCatching {
            val dto = runCatching { Gson().toJson(remote) }.getOrNull()
            dto?.let {
                TSSharedPreferencesSDK.putString(context, "riskID", PREF_KEY, it)
            }
        }
            .onFailure { throwable ->
                throwable.message?.let { TSLog.e(context, TSModuleInfoRiskIDImp, it, throwable) }
            }
    }

    private companion object {
        private const val PREF_KEY = "riskIdConfiguration"
    }
}
