/*
 * Specialises the care parser for the dependentCare root. The init block installs an empty
 * DependentCareInfo as the result, and each event is first checked for isDobRequiredForClaims
 * before falling back to the base handling of dependent types and enrollments.
 */
package com.elrifen.ezreceipts.a_framework.api.parser

import com.elrifen.ezreceipts.comm.net.http.parsers.TextParserException
import java.io.IOException
import app.profile.DependentCareInfo
import app.profile.DtoBase
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class DependentCareParser(parser: XmlPullParser) : DependentCareBaseParser(parser, "dependentCare") {
    init {
        setResult(DependentCareInfo())
    }

    @Throws(TextParserException::class, IOException::class, XmlPullParserException::class)
    public override fun parseCareFields(careInfo: DtoBase?) {
        parseDependentCareFields(careInfo as DependentCareInfo?)
    }

    @Throws(TextParserException::class, IOException::class, XmlPullParserException::class)
    protected fun parseDependentCareFields(careInfo: DependentCareInfo?) {
        if (isStartTag("isDobRequiredForClaims")) {
            // Returning here stops the base method from examining the same event.
            careInfo!!.isDobRequiredForClaims = "YES" == parser.nextText()
            return
        }

        super.parseCareFields(careInfo)
    }

    companion object
}
