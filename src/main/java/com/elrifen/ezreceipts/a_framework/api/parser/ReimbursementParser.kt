/*
 * Builds a ReimbursementDTO from a reimbursement element with one flat event loop instead of
 * nested ones. Start tags create or fill the current header and bank account, and the matching end
 * tags commit them to the result. The loop advances after handling each event and stops at end of
 * document or, once isInitialized holds, at the root end tag.
 */
package com.elrifen.ezreceipts.a_framework.api.parser

import app.profile.BankAccount2
import app.profile.HeaderDTO as Header
import app.profile.ReimbursementDTO as Reimbursement2

import org.xmlpull.v1.XmlPullParser

class ReimbursementParser(parser: XmlPullParser) : TaggedXmlParser(parser, "reimbursement") {

  override fun parseInternal(): Reimbursement2 {
    var bankAccount = BankAccount2()

    var items: MutableList<Header> = mutableListOf()
    // header and bankAccount are replaced on their start tags, so each committed item is a
    // separate object.
    var header = Header()
    val dto = Reimbursement2()

    var eventType = parser.next()
    while (eventType != XmlPullParser.END_DOCUMENT && (!isInitialized || !isEndTag(rootTag))) {
      when {
        isStartTag("headers") -> items = mutableListOf()

        isStartTag("header") -> header = Header()

        isStartTag("title") -> header.title = parser.nextText()

        isStartTag("message") -> header.message = parser.nextText()

        // A header is added only when its end tag is reached, and the headers reach dto.items only
        // at the headers end tag, as a copy of the list.
        isEndTag("header") -> items.add(header)

        isEndTag("headers") -> dto.items = items.toList()

        isStartTag("showBankAccountDetailsOnClient") -> dto.taxable = "YES" == parser.nextText()

        isStartTag("editBankAccountDetailsOnClient") -> dto.approved = "YES" == parser.nextText()

        isStartTag("commuterReimbursementMethod") -> dto.reference = parser.nextText()

        isStartTag("reimbursementMethod") -> dto.currency = parser.nextText()

        isStartTag("bankAccountDetail") -> bankAccount = BankAccount2()

        isStartTag("bankName") -> bankAccount.bankName = parser.nextText()

        isStartTag("accountNumber") -> bankAccount.accountNumber = parser.nextText()

        isStartTag("routingNumber") -> bankAccount.routingNumber = parser.nextText()

        isStartTag("accountType") -> bankAccount.accountType = parser.nextText()

        isEndTag("bankAccountDetail") -> dto.payment = bankAccount
      }

      eventType = parser.next()
    }
    return dto
  }

  override fun isParsedDataValid(): Boolean {
    return true // In case of no values, we are still valid.
  }

  companion object
}
