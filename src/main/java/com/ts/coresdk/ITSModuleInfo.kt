package com.ts.coresdk

import android.content.Context

/**
 * What each SDK module tells the core about itself: its version and subsystem name (used in log
 * uploads and storage names), its tenant, which endpoints must not be called, and whether its logs
 * are kept.
 */
interface ITSModuleInfo {
    fun version(): String

    fun subSystemName(): String

    fun tenantID(): String

    fun endpointIgnoreList(context: Context): List<String>?

    fun isLoggerEnabled(context: Context): Boolean
}
