/*
 * Tracks the callers that have initialized the SDK in a synchronized set keyed by package prefix.
 * Add and remove normalize names the same way, so a removal drops the entry its add created, and
 * duplicates from one prefix count once.
 */
package com.obridex.accountprotection.api

import java.util.Collections

object TSInitializeManager {
    class Exception: RuntimeException()

    private val initializers: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())

    private const val PN_PART_SIZE = 3
    private const val PN_SEPARATOR = "."

    /**
     * Keeps at most the first three dot-separated segments: "a.b.c.d" becomes "a.b.c", while "a.b"
     * stays "a.b".
     */
    private fun getCaller(caller: String): String {
        // Only take the first 3 parts of the package name
        val sameCaller = caller.split(PN_SEPARATOR).take(PN_PART_SIZE).joinToString(separator=PN_SEPARATOR)

        return sameCaller
    }

    fun addInitializer(initializer: String){
        val sameCaller = getCaller(initializer)

        initializers.add(sameCaller)
    }

    fun getInitializersSize(): Int {
        return initializers.size
    }

    fun removeInitializer(initializer: String) {
        val sameCaller = getCaller(initializer)

        initializers.remove(sameCaller)
    }
}
