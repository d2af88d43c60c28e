/*
 * Builds one DependentType2 from a dependentType element by stepping the shared pull parser until
 * the root end tag and copying each recognised child's text into its field, skipping any other
 * tag.
 */
package com.elrifen.ezreceipts.a_framework.api.parser

import app.profile.DependentType2

import org.xmlpull.v1.XmlPullParser

class DependentTypeParser(parser: XmlPullParser) : TaggedXmlParser(parser, "dependentType") {
  private val dependentType = DependentType2()

  override fun parseInternal(): DependentType2 {
    while (!isEndTag(rootTag)) {
      parser.next()
      when {
        // An empty or non-numeric id makes toLong throw, and that exception leaves parseInternal.
        isStartTag("id") -> dependentType.id = parser.nextText().toLong()
        isStartTag("benefitDependentTypeID") -> dependentType.benefitDependentTypeId = parser.nextText().toLong()
        isStartTag("eligibleDependentTypeCode") -> dependentType.eligibleDependentTypeCode = parser.nextText()
        isStartTag("relationshipCode") -> dependentType.relationshipCode = parser.nextText()
        isStartTag("relationshipDisplayText") -> dependentType.relationshipDisplayText = parser.nextText()
      }
    }
    return dependentType
  }

  companion object
}
