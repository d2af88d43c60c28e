/*
 * Parses a healthCare element into a HealthCare2 on top of DependentCareBaseParser. The result
 * object is registered at construction, and parseCareFields is overridden so the one
 * health-care-specific flag is read here while every other tag goes to the base implementation.
 */
package com.elrifen.ezreceipts.a_framework.api.parser

import app.profile.DtoBase as DependentCareBase
import app.profile.HealthCare2

import com.elrifen.ezreceipts.comm.net.http.parsers.TextParserException

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class HealthCareParser(parser: XmlPullParser) : DependentCareBaseParser(parser, "healthCare") {

  init {
    setResult(HealthCare2())
  }

  @Throws(TextParserException::class, IOException::class, XmlPullParserException::class)
  override fun parseCareFields(careFields: DependentCareBase?) {
    val healthCare = careFields as HealthCare2?
    parseFields(healthCare)
  }

  @Throws(TextParserException::class, IOException::class, XmlPullParserException::class)
  protected fun parseFields(dto: HealthCare2?) {
    when {
      isStartTag("isServiceEndDateRequired") -> // special note--that boolean value is expressed as YES/NO instead of true/false.
        if (dto != null) {
          dto.isServiceEndDateRequired = "YES" == parser.nextText()
        }
      else -> super.parseCareFields(dto)
    }
  }

  companion object
}
