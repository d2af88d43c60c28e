/*
 * Stores a risk configuration model as JSON in the "riskID" shared preferences and reads it back,
 * using Gson in both directions. Every failure on read comes back as null, so a caller cannot tell
 * a broken stored value from one that was never written. A failure on write is logged only when
 * the thrown error carries a message.
 */
package com.obridex.accountprotection.collection.configuration.providers

import android.content.Context

import com.google.gson.Gson
import com.obridex.accountprotection.collection.configuration.providers.models.TSRiskIDConfigurationModel
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.ts.coresdk.JsonStringConvertor
import com.ts.coresdk.TSLog
import com.ts.coresdk.TSSharedPreferencesSDK

internal object TSRiskIDConfigurationSPProvider {
    /**
     * The getter and the putter must use this same key within the "riskID" store, or reads will
     * never find what was written.
     */
    private const val RISK_CONFIGURATION_KEY = "riskIdConfiguration"

    fun getRiskIdConfiguration(context: Context): TSRiskIDConfigurationModel? {
        return try {
            // A null default means "never stored", and that case returns null without trying to
            // parse.
            val configurationModelString = TSSharedPreferencesSDK.getString(context,
                "riskID", RISK_CONFIGURATION_KEY, null)
            return if (configurationModelString != null) {
                val gsonStringConverter = JsonStringConvertor
                // Gson returns null for the JSON literal "null", so a successful parse can still
                // give no model.
                return Gson().fromJson(
                    configurationModelString,
                    TSRiskIDConfigurationModel::class.java
                )
            } else {
                null
            }
        } catch (ex: Throwable) {
            // Catching Throwable means malformed JSON and class mismatches also return null
            // instead of propagating.
            null
        }
    }

    fun putRiskIdConfiguration(
        context: Context,
        configurationModel: TSRiskIDConfigurationModel
    ) {
        try {
            val gsonStringConverter = JsonStringConvertor
            // A serialization failure skips the write without logging
            val json = try {
                Gson().toJson(configurationModel)
            } catch (e: Throwable) {
                null
            }
            // A null json skips the write, and any earlier stored configuration stays as it was.
            json?.apply {
                TSSharedPreferencesSDK.putString(
                    context,
                    "riskID",
                    RISK_CONFIGURATION_KEY,
                    json
                )
            }

        } catch (ex: Throwable) {
            // An exception whose message is null is swallowed without a log entry.
            ex.message?.let {
                TSLog.e(
                    context,
                    TSModuleInfoRiskIDImp,
                    it,
                    ex
                )
            }
        }
    }

    private class ParseException() : RuntimeException()
}
