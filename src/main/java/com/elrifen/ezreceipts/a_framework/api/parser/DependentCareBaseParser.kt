/*
 * Base for parsers whose result is a DtoBase holding dependent types and enrollments.
 * parseInternal advances one event at a time until the root end tag and passes each event to
 * parseCareFields, which subclasses override and chain back to. The result object must be supplied
 * through setResult before parsing, or the !! on a list tag throws.
 */
package com.elrifen.ezreceipts.a_framework.api.parser

import com.elrifen.ezreceipts.comm.net.http.parsers.TextParserException
import java.io.IOException
import app.profile.DtoBase
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

abstract class DependentCareBaseParser protected constructor(
        parser: XmlPullParser,
        rootTag: String?
) : TaggedXmlParser(parser, rootTag) {

    private var result: DtoBase? = null

    @Throws(TextParserException::class, IOException::class, XmlPullParserException::class)
    protected open fun parseCareFields(careInfo: DtoBase?) {
        // Parse dependent types
        if (isStartTag("dependentTypes")) {
            // Consumes events until the list's end tag. Each item start tag is handed to a
            // sub-parser that shares the same cursor.
            while (!isEndTag("dependentTypes")) {
                parser.next()
                if (isStartTag("dependentType")) {
                    careInfo!!.dependentTypes.add(DependentTypeParser(parser).parse() as app.profile.DependentType2)
                }
            }
            return
        }

        // Parse enrollments
        if (isStartTag("enrollments")) {
            while (!isEndTag("enrollments")) {
                parser.next()
                if (isStartTag("enrollment")) {
                    careInfo!!.enrollments.add(EnrollmentParser(parser).parse() as app.profile.Enrollment2)
                }
            }
        }
    }

    override fun parseInternal(): DtoBase? {
        // The current event is tested before advancing, so if the parser already sits on the root
        // end tag, nothing is read.
        while (!isEndTag(rootTag)) {
            parser.next()
            parseCareFields(result)
        }
        return result
    }

    protected fun setResult(result: DtoBase?) {
        this.result = result
    }

    companion object
}
