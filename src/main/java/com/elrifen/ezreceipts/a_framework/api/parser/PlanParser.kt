/*
 * Builds a Plan2 from a plan element by stepping the shared pull parser until the plan end tag.
 * Scalar children are copied directly and YES/NO flags become booleans. The list sections and
 * claimsDeadline are read by nested loops, each ending on its own closing tag. Dependent types are
 * delegated to DependentTypeParser on the same parser, while expense types and named dependents
 * are assembled inline. EnrollmentParser also uses this class for its nested plan.
 */
package com.elrifen.ezreceipts.a_framework.api.parser

import android.text.TextUtils

import app.profile.ClaimsDeadline2
import app.profile.ExpenseType2
import app.profile.ExplicitlyNamedDependent2
import app.profile.Plan2

import org.xmlpull.v1.XmlPullParser

open class PlanParser(parser: XmlPullParser) : TaggedXmlParser(parser, "plan") {
  private val plan = Plan2()

  override fun parseInternal(): Plan2 {
    while (!isEndTag(rootTag)) {
      parser.next()
      when {
        isStartTag("dependentTypes") -> while (!isEndTag("dependentTypes")) {
          parser.next()
          if (isStartTag("dependentType")) {
            // DependentTypeParser reads up to the dependentType end tag, so this loop then
            // continues with the next sibling.
            plan.dependentTypes.add(DependentTypeParser(parser).parse() as app.profile.DependentType2)
          }
        }
        isStartTag("claimsDeadline") -> {
          val claimsDeadline = ClaimsDeadline2()
          while (!isEndTag("claimsDeadline")) {
            parser.next()
            when {
              isStartTag("option") -> claimsDeadline.option = parser.nextText()
              // toInt throws on blank or non-numeric text, which aborts the whole plan parse.
              isStartTag("value") -> claimsDeadline.value = parser.nextText().toInt()
            }
          }
          plan.claimsDeadline = claimsDeadline
        }
        isStartTag("expenseTypes") -> while (!isEndTag("expenseTypes")) {
          parser.next()

          if (isStartTag("expenseType")) {
            // A fresh ExpenseType2 for each element keeps entries independent, and it is appended
            // only after its end tag, in document order.
            val expenseType = ExpenseType2()
            while (!isEndTag("expenseType")) {
              parser.next()
              when {
                isStartTag("id") -> expenseType.id = parser.nextText().toLong()
                isStartTag("benefitExpenseTypeID") -> expenseType.benefitExpenseTypeId = parser.nextText().toLong()
                isStartTag("expenseCategory") -> expenseType.expenseCategory = parser.nextText()
                isStartTag("eligibleExpenseCode") -> expenseType.eligibleExpenseCode = parser.nextText()
              }
            }
            plan.expenseTypes.add(expenseType)
          }
        }

        isStartTag("id") -> plan.id = parser.nextText().toLong()

        isStartTag("planCategory") -> plan.planCategory = parser.nextText()

        // Flags read with == accept only uppercase YES, whereas those using equals with ignoreCase
        // also accept yes or Yes; any other text gives false.
        isStartTag("isIntegratedHra") -> plan.integratedHra = "YES" == parser.nextText()

        isStartTag("isDobAndSsnRequiredForClaim") -> plan.dobAndSsnRequiredForClaim = "YES" == parser.nextText()

        isStartTag("name") -> plan.name = parser.nextText()

        isStartTag("saveItFeatureAllowed") -> plan.saveItFeatureAllowed = "YES".equals(parser.nextText(), ignoreCase = true)

        isStartTag("isPmpAllowed") -> plan.pmpAllowed = "YES".equals(parser.nextText(), ignoreCase = true)

        isStartTag("eobRequired") -> plan.eobRequired = "YES".equals(parser.nextText(), ignoreCase = true)

        isStartTag("hasCustomPaymentCalendar") -> plan.customPaymentCalendar = "YES".equals(parser.nextText(), ignoreCase = true)

        isStartTag("requireExplicitlyNamedDependent") -> plan.requireExplicitlyNamedDependent = "YES" == parser.nextText()

        isStartTag("explicitlyNamedDependents") -> while (!isEndTag("explicitlyNamedDependents")) {
          parser.next()
          if (isStartTag("explicitlyNamedDependent")) {
            val namedDependent = ExplicitlyNamedDependent2()
            while (!isEndTag("explicitlyNamedDependent")) {
              parser.next()
              when {
                isStartTag("dependentID") -> namedDependent.dependentId = parser.nextText().toLong()
                isStartTag("startDate") -> {
                  val startDate = parser.nextText()
                  // TextUtils.isEmpty is true for null as well as empty text, so a missing value
                  // is stored as an empty string rather than null.
                  namedDependent.startDate = if (TextUtils.isEmpty(startDate)) "" else startDate
                }
                isStartTag("endDate") -> {
                  val endDate = parser.nextText()
                  namedDependent.endDate = if (TextUtils.isEmpty(endDate)) "" else endDate
                }
              }
            }
            plan.explicitlyNamedDependents.add(namedDependent)
          }
        }
      }
    }
    return plan
  }

  companion object
}
