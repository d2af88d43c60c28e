/*
 * Adds a root tag name and an isInitialized flag to the XML parser base. The flag starts true and
 * can only be changed inside this class.
 */
package com.elrifen.ezreceipts.a_framework.api.parser

import org.xmlpull.v1.XmlPullParser

abstract class TaggedXmlParser : XmlParserBase {
    protected val rootTag: String?
    protected var isInitialized = true
        private set

    protected constructor(parser: XmlPullParser, parseRootTag: String?) : super(parser) {
        rootTag = parseRootTag
    }

    protected override fun isParsedDataValid(): Boolean {
        return true
    }
}
