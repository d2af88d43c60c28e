/*
 * Builds an Enrollment2 from an enrollment element by walking the shared pull parser until the
 * root end tag. Simple fields are copied from child text, and nonCoveragePeriods are read by
 * nested loops into a list. A nested plan is handed to a PlanParser on the same parser, which
 * consumes events up to the plan end tag before this loop resumes.
 */
package com.elrifen.ezreceipts.a_framework.api.parser

import app.profile.Enrollment2
import app.profile.NonCoveragePeriod2

import org.xmlpull.v1.XmlPullParser

class EnrollmentParser(parser: XmlPullParser) : TaggedXmlParser(parser, "enrollment") {
  private val enrollment = Enrollment2()

  override fun parseInternal(): Enrollment2 {
    while (!isEndTag(rootTag)) {
      parser.next()
      when {
        // Each nested loop stops at its own end tag, so the outer loop sees the next sibling
        // afterwards; children other than nonCoveragePeriod are skipped.
        isStartTag("nonCoveragePeriods") -> {
          while (!isEndTag("nonCoveragePeriods")) {
            parser.next()
            if (isStartTag("nonCoveragePeriod")) {
              val nonCoveragePeriod = NonCoveragePeriod2()
              while (!isEndTag("nonCoveragePeriod")) {
                parser.next()
                when {
                  isStartTag("startDate") -> nonCoveragePeriod.startDate = parser.nextText()
                  isStartTag("endDate") -> nonCoveragePeriod.endDate = parser.nextText()
                  isStartTag("reason") -> nonCoveragePeriod.reason = parser.nextText()
                }
              }
              // A new NonCoveragePeriod2 is built for each element and appended, so list order
              // follows the document, and any absent child leaves that field as constructed.
              enrollment.nonCoveragePeriods.add(nonCoveragePeriod)
            }
          }
        }
        isStartTag("plan") -> {
          val planParser = PlanParser(parser)
          enrollment.plan = planParser.parse() as app.profile.Plan2?
        }
        isStartTag("id") -> enrollment.id = parser.nextText().toLong()
        // Only the exact text YES counts as true here, while saveIt below also accepts other
        // letter cases.
        isStartTag("hsaCompatible") -> enrollment.hsaCompatible = "YES" == parser.nextText()
        isStartTag("accountBalance") -> enrollment.accountBalance = parser.nextText().toDouble()
        isStartTag("availableNow") -> enrollment.availableNow = parser.nextText().toDouble()
        isStartTag("investedFunds") -> enrollment.investedFunds = parser.nextText().toDouble()
        isStartTag("accountType") -> enrollment.accountType = parser.nextText()
        isStartTag("hsaOnCallStatus") -> enrollment.hsaOnCallStatus = parser.nextText()
        isStartTag("hsaOnCallOutStandingBalance") -> enrollment.hsaOnCallOutstandingBalance = parser.nextText().toDouble()
        isStartTag("coverageEffectiveDate") -> enrollment.coverageEffectiveDate = parser.nextText()
        isStartTag("coverageStartDate") -> enrollment.coverageEffectiveDate = parser.nextText()
        isStartTag("coverageEndDate") -> enrollment.coverageEndDate = parser.nextText()
        // A failure while reading this text leaves claimEndDate as it was, and parsing carries on
        // with the next event.
        isStartTag("claimEndDate") -> try {
          enrollment.claimEndDate = parser.nextText()
        } catch (e: Exception) {
          //Don't care
        }
        isStartTag("coverageEndDateDisplayText") -> enrollment.coverageEndDateDisplayText = parser.nextText()
        isStartTag("saveIt") -> enrollment.saveIt = "YES".equals(parser.nextText(), ignoreCase = true)
      }
    }
    return enrollment
  }

  companion object
}
