/*
 * Holds the pull parser shared by the XML parsers, plus the two tag tests they use; each test
 * inspects only the current event and never advances. A parser is either opened on a stream read
 * as UTF-8 or given an existing cursor handed down by an outer parser.
 */
package com.elrifen.ezreceipts.a_framework.api.parser

import com.elrifen.ezreceipts.comm.net.http.parsers.AbstractTextParser
import com.elrifen.ezreceipts.comm.net.http.parsers.TextParserException
import java.io.InputStream
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

abstract class XmlParserBase : AbstractTextParser {
    @JvmField
    protected var parser: XmlPullParser

    protected constructor(stream: InputStream?) : super(stream) {
        // An XmlPullParserException during setup is rethrown wrapped in TextParserException.
        try {
            val factory: XmlPullParserFactory = XmlPullParserFactory.newInstance()
            parser = factory.newPullParser()
            parser.setInput(inputStream, "UTF-8")
        } catch (e: XmlPullParserException) {
            throw TextParserException(e)
        }
    }

    protected constructor(parser: XmlPullParser) : super() {
        this.parser = parser
    }

    @Throws(XmlPullParserException::class)
    protected fun isEndTag(endTag: String?): Boolean {
        try {
            // Compares the current event type and element name. If this lookup throws the
            // specially named exception caught below, the result is false.
            if (parser.eventType == XmlPullParser.END_TAG && parser.name == endTag) {
                return true
            }
        } catch (e: `AbstractXmlParser$NullPointerException`) {
            // no-op
        }
        return false
    }

    @Throws(XmlPullParserException::class)
    protected fun isStartTag(startTag: String?): Boolean {
        try {
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == startTag) {
                return true
            }
        } catch (e: `AbstractXmlParser$NullPointerException`) {
            // no-op
        }
        return false
    }
}
