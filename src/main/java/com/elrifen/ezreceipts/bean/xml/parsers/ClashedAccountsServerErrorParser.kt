/*
 * Reads an XML error body into one RedirectUrlMessage holding a numeric code, a title, a message
 * paragraph and a redirect URL. parseInternal walks the pull parser's events to the end of the
 * document, fills the shared message field and returns that same object. isParsedDataValid judges
 * that field, so its answer means something only after parsing. Tag names match without regard to
 * case, and other tags are skipped.
 */
package com.elrifen.ezreceipts.bean.xml.parsers

import com.elrifen.ezreceipts.a_framework.api.parser.XmlParserBase
import com.elrifen.ezreceipts.comm.net.http.parsers.TextParserException
import com.elrifen.framework.comm.RedirectUrlMessage

import java.io.IOException
import java.io.InputStream

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class ClashedAccountsServerErrorParser(inputStream: InputStream) : XmlParserBase(inputStream) {
    private val clashedAccountsExtendedMessage: RedirectUrlMessage = RedirectUrlMessage()

    companion object {
        private const val TAG_CODE = "code"
        private const val TAG_TITLE = "title"
        private const val TAG_MESSAGE = "message"
        private const val TAG_REDIRECT_URL = "redirectUrl"
    }

    @Throws(XmlPullParserException::class, IOException::class, TextParserException::class)
    override fun parseInternal(): RedirectUrlMessage? {
        // The first next() moves past the starting event; for a known tag, nextText reads its text
        // and leaves the parser on that tag's END_TAG.
        var next = parser.next()
        while (next != XmlPullParser.END_DOCUMENT) {
            var type = parser.eventType
            if (type == XmlPullParser.START_TAG) {
                if (parser.name.equals(TAG_CODE, ignoreCase = true)) {
                    // If the code text is not an integer, toInt throws a NumberFormatException out
                    // of parsing.
                    clashedAccountsExtendedMessage.setCode(parser.nextText().toInt())
                } else if (parser.name.equals(TAG_TITLE, ignoreCase = true)) {
                    clashedAccountsExtendedMessage.setTitle(parser.nextText())
                } else if (parser.name.equals(TAG_MESSAGE, ignoreCase = true)) {
                    clashedAccountsExtendedMessage.setParagraph(parser.nextText())
                } else if (parser.name.equals(TAG_REDIRECT_URL, ignoreCase = true)) {
                    clashedAccountsExtendedMessage.redirectUrl = parser.nextText()
                }
            }
            next = parser.next()
        }
        return clashedAccountsExtendedMessage
    }

    override fun isParsedDataValid(): Boolean {
        try {
            // Title, paragraph and redirect URL must all be non-null, but the code is not checked.
            if (clashedAccountsExtendedMessage.getTitle() == null) {
                return false
            } else if (clashedAccountsExtendedMessage.getParagraph() == null) {
                return false
            } else if (clashedAccountsExtendedMessage.redirectUrl == null) {
                return false
            }
        } catch (e: Exception){
            return false
        }
       return true;
    }

    class Exception: RuntimeException();
}
