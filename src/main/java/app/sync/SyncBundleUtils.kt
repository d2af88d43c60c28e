/*
 * Round-trips configuration-change enum lists through a Bundle as ordinal integers, and awaits a
 * deferred with a timeout.
 */
package app.sync

import android.os.Bundle
import com.obridex.accountprotection.collection.configuration.TSRiskIDConfigurationManager.ConfigurationDataChanged as ConfigChangeType
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withTimeoutOrNull

internal val Bundle.dataChangedList: ArrayList<ConfigChangeType>
    get() = ArrayList<ConfigChangeType>().apply {
        // A missing key gives an empty list; an ordinal beyond values() throws.
        getIntegerArrayList("dataChangedList")?.forEach { add(ConfigChangeType.values()[it]) }
    }

internal fun Bundle.putDataChangedList(configurationDataChangedList: ArrayList<ConfigChangeType>) {
    // Ordinals depend on enum order, so reordering constants changes decoded values.
    putIntegerArrayList("dataChangedList", configurationDataChangedList.mapTo(ArrayList()) { it.ordinal })
}

// Returns null when the deferred does not complete within the timeout.
internal suspend fun <T> runWithTimeout(deferred: Deferred<T>, timeoutMillis: Long): T? =
    withTimeoutOrNull(timeoutMillis) { deferred.await() }
