/*
 * Reads run_modes.xml with a pull parser. Each run_mode start tag's attributes become one RunMode,
 * collected in document order. parseInternal walks every event up to END_DOCUMENT and appends to
 * runModes, which is created in the init block. isParsedDataValid then reports whether at least
 * one run_mode was found.
 */
package com.elrifen.ezreceipts.comm

import com.elrifen.ezreceipts.a_framework.api.parser.XmlParserBase
import org.xmlpull.v1.XmlPullParser
import java.io.InputStream
import java.util.ArrayList

@Suppress("SpellCheckingInspection")
class RunModesParser constructor(stream: InputStream) :
    XmlParserBase(stream) {

    class Exception : kotlin.Exception()

    private val runModes: MutableList<RunMode>
    override fun isParsedDataValid(): Boolean =
        !runModes.isEmpty()

    override fun parseInternal(): List<RunMode>? {
        try {
            // Each loop iteration advances one pull event. Events other than a run_mode start tag
            // are skipped, and the attribute reads below apply to the current run_mode element.
            var nextTag = parser.next()
            while (nextTag != XmlPullParser.END_DOCUMENT) {
                if (isStartTag("run_mode")) {

                    // host, userRegistrationUrl and forgotPasswordUrl are passed on as read. The
                    // other string attributes fall back to an empty string when absent.
                    val host = parser.getAttributeValue(null, "host")
                    val pathPart1 =
                        parser.getAttributeValue(null, "pathPart1") ?: ""
                    val userRegistrationUrl =
                        parser.getAttributeValue(null, "userRegistrationUrl")
                    val forgotPasswordUrl =
                        parser.getAttributeValue(null, "forgotPasswordUrl")
                    val authorizationHeader =
                        parser.getAttributeValue(
                            null,
                            "authorizationHeader"
                        ) ?: ""
                    // Only the exact lowercase value true marks production; a missing attribute or
                    // a value such as True gives false.
                    val isProduction =
                        "true" == parser.getAttributeValue(
                            null,
                            "isProduction"
                        )
                    val govAuthHost =
                        parser.getAttributeValue(null, "govAuthHost")
                            ?: ""
                    val govAuthClientId =
                        parser.getAttributeValue(
                            null,
                            "govAuthClientId"
                        ) ?: ""
                    val govAuthRedirectUri =
                        parser.getAttributeValue(
                            null,
                            "govAuthRedirectUri"
                        )
                            ?: ""
                    // The value for govLoginSignInUrl is read from the attribute named
                    // govAuthSignInUrl.
                    val govLoginSignInUrl =
                        parser.getAttributeValue(
                            null,
                            "govAuthSignInUrl"
                        )
                            ?: ""

                    val runMode = RunMode(
                        host, pathPart1, userRegistrationUrl,
                        forgotPasswordUrl, authorizationHeader, isProduction, govAuthHost,
                        govAuthClientId,
                        govAuthRedirectUri, govLoginSignInUrl
                    )
                    runModes.add(runMode)
                }
                nextTag = parser.next()
            }
        } catch (e: RunModesParser.Exception) {
            return null
        }
        return runModes
    }

    companion object {}

    init {
        runModes = ArrayList()
    }
}
