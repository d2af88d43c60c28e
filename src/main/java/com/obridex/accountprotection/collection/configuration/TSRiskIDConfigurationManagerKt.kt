/*
 * Helpers for waiting on a Deferred with a timeout that falls back to a default, and for storing
 * ConfigurationDataChanged lists in a Bundle as ordinal integers and reading them back.
 */
package com.obridex.accountprotection.collection.configuration

import android.os.Bundle
import com.obridex.accountprotection.collection.configuration.TSRiskIDConfigurationManager.ConfigurationDataChanged
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withTimeoutOrNull

/**
 * withTimeoutOrNull gives null on timeout and also when await yields null, so both cases return
 * defaultValue.
 */
suspend fun <T> Deferred<T>.await(time: Long, defaultValue: T): T {
    return withTimeoutOrNull(time) {
        await()
    } ?: defaultValue
}

fun Bundle.getEnumArray(key: String): java.util.ArrayList<ConfigurationDataChanged> {
    val userChangesRawData = getIntegerArrayList(key)
    val userChanges = ArrayList<ConfigurationDataChanged>()
    // Ordinals depend on the enum's declaration order, and a missing key gives an empty list.
    userChangesRawData?.forEach {
        userChanges.add(ConfigurationDataChanged.values()[it])
    }
    return userChanges
}

fun Bundle.putEnumArray(key: String, configurationDataChangedList: ArrayList<ConfigurationDataChanged>) {
    val userChangesRawData = ArrayList<Int>()
    configurationDataChangedList.forEach {
        userChangesRawData.add(it.ordinal)
    }
    putIntegerArrayList(key, userChangesRawData)
}
