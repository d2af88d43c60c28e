/*
 * Holds one server environment's settings, along with a process-wide list of them parsed by
 * RunModesParser from the run_modes.xml asset. Both findByHost and findProduction go through
 * loadRunModes, which parses the asset once and then returns the cached list. baseUrl builds the
 * server root from hostName and pathPart1.
 */
package com.elrifen.ezreceipts.comm

import com.elrifen.ezreceipts.comm.net.http.parsers.TextParserException
import files.FileUtil
import java.io.IOException
import java.io.Serializable

/** Server environment settings, read once from run_modes.xml and cached. */
class RunMode constructor(
    val hostName: String,
    val pathPart1: String,
    val userRegistrationUrl: String,
    val forgotPasswordUrl: String,
    val authorizationHeader: String,
    val isProduction: Boolean,
    val govAuthHost: String,
    val govAuthClientId: String,
    val govAuthRedirectUri: String,
    val govLoginSignInUrl: String
) :
    Serializable {
    companion object {
        private var runModes: List<RunMode>? = null

        @JvmStatic
        fun findByHost(hostName: String): RunMode? {
            try {
                // Returns the first entry whose hostName matches exactly, else null. A failed load
                // comes out of loadRunModes as a RuntimeException.
                for (runMode in loadRunModes()!!) {
                    if (runMode.hostName == hostName) {
                        return runMode
                    }
                }
            } catch (e: ParseException) {
                return null
            }
            return null
        }

        fun findProduction(): RunMode? {
            // Picks the first entry marked isProduction, so if several are marked, their order in
            // run_modes.xml decides which one wins.
            for (runMode in loadRunModes()!!) {
                if (runMode.isProduction) {
                    return runMode
                }
            }
            return null
        }

        fun loadRunModes(): List<RunMode>? {
            if (runModes == null) {
                val list: List<RunMode>?
                list = try {
                    @Suppress("UNCHECKED_CAST")
                    RunModesParser(FileUtil.openAsset("run_modes.xml")).parse() as List<RunMode>?
                } catch (e: IOException) {
                    throw RuntimeException(e)
                } catch (e: TextParserException) {
                    throw RuntimeException(e)
                }
                runModes = list
            }
            return runModes
        }
    }

    class ParseException : Exception()

    /** The server's root URL: https://{host}/ plus the path part, if any, and a slash. */
    val baseUrl: String
        get() = "https://$hostName/" + if (pathPart1.isEmpty()) "" else "$pathPart1/"
}
