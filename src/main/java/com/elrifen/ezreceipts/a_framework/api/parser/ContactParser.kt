/*
 * Reads a contact XML element into a ContactInfo by stepping a shared pull parser and matching
 * start and end tags. parseInternal walks events until the root contact end tag, filling headers,
 * flags, address, work zip and emails. When a phone element starts it hands off to parsePhone,
 * which consumes events up to the phone end tag so the main loop resumes after it. Headers and the
 * address are built in local objects and attached to the result only at their closing tags.
 */
package com.elrifen.ezreceipts.a_framework.api.parser

import app.profile.AddressDTO as Address2
import app.profile.ContactInfo
import app.profile.HeaderDTO as Header
import app.profile.PhoneDTO as Phone2
import org.xmlpull.v1.XmlPullParser

class ContactParser(parser: XmlPullParser) :
    TaggedXmlParser(parser, "contact") {

    /**
     * There is one instance per parser, so repeated parseInternal calls would write into the same
     * object.
     */
    private val result = ContactInfo()

    /**
     * Returns null if the document ends before a phone end tag. Tags it does not recognise are
     * skipped.
     */
    private fun parsePhone(): Phone2? {
        val phone = Phone2()
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (isStartTag("areaCode")) {
                phone.areaCode = parser.nextText()
            } else if (isStartTag("prefix")) {
                phone.prefix = parser.nextText()
            } else if (isStartTag("suffix")) {
                phone.suffix = parser.nextText()
            } else if (isStartTag("extension")) {
                phone.extension = parser.nextText()
            } else if (isStartTag("phoneNumber")) {
                phone.phoneNumber = parser.nextText()
            } else if (isEndTag("phone")) {
                return phone
            }
        }

        return null
    }

    override fun parseInternal(): ContactInfo? {
        var header = Header()
        var headers: MutableList<Header?> = mutableListOf()
        var inTplEmails = false
        var address = Address2()

        // isInitialized starts true, so the loop stops at the closing contact tag or at document
        // end.
        while (parser.next() != XmlPullParser.END_DOCUMENT && (!isInitialized || !isEndTag(rootTag))) {
            if (isStartTag("headers")) {
                headers = mutableListOf()
            } else if (isStartTag("header")) {
                header = Header()
            } else if (isStartTag("title")) {
                header.title = parser.nextText()
            } else if (isStartTag("message")) {
                header.message = parser.nextText()
            } else if (isEndTag("header")) {
                // The header is added only when its element closes. A title or message outside any
                // header element edits the most recently created header object, which may already
                // be in the list.
                headers.add(header)
            } else if (isEndTag("headers")) {
                result.headers = headers.toList()
            } else if (isStartTag("addressUpdateAllowed")) {
                // This is an exact, case-sensitive match: only the text YES gives true, while yes,
                // Y or empty text give false.
                result.addressUpdateAllowed = "YES" == parser.nextText()
            } else if (isStartTag("isForeignAddressAllowed")) {
                result.isForeignAddressAllowed = "YES" == parser.nextText()
            } else if (isStartTag("IsworkZipMandatory")) {
                result.isWorkZipMandatory = "YES" == parser.nextText()
            } else if (isStartTag("address")) {
                address = Address2()
            } else if (isStartTag("street1")) {
                address.street1 = parser.nextText()
            } else if (isStartTag("street2")) {
                address.street2 = parser.nextText()
            } else if (isStartTag("city")) {
                address.city = parser.nextText()
            } else if (isStartTag("state")) {
                address.state = parser.nextText()
            } else if (isStartTag("zip")) {
                address.zip = parser.nextText()
            } else if (isStartTag("zip4")) {
                address.zip4 = parser.nextText()
            } else if (isStartTag("countryCode")) {
                address.countryCode = parser.nextText()
            } else if (isEndTag("address")) {
                result.address = address
            } else if (isStartTag("workZip")) {
                result.workZip = parser.nextText()
            } else if (isStartTag("workZip4")) {
                result.workZip4 = parser.nextText()
            } else if (isStartTag("phone")) {
                // The !! turns a document that ends inside phone into a NullPointerException.
                result.phone = parsePhone()!!
            } else if (isStartTag("email")) {
                val email = parser.nextText()
                // For <tplEmails><email>a</email><email>b</email></tplEmails>, both addresses go
                // to tplEmails and result.email stays unchanged. An email outside that block
                // overwrites result.email.
                if (inTplEmails) {
                    result.tplEmails.add(email)
                } else {
                    result.email = email
                }
            } else if (isStartTag("tplEmails")) {
                inTplEmails = true
            } else if (isEndTag("tplEmails")) {
                inTplEmails = false
            }
        }

        return result
    }

    companion object
}
