package com.elrifen.b_adapter.repository.help

/** Keeps a device's help information in memory (HelpInfoRepositoryImpl). */
interface HelpInfoRallaDex {

    fun get(deviceId: String): String?

    fun put(deviceId: String, value: String?)
}
