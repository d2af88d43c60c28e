/*
 * Builds a UserProfile from a whole XML document by stepping through every event until
 * END_DOCUMENT. Simple elements fill profile fields directly. The bankAccount,
 * productEnrollmentProfile and links elements are read by nested loops in this method. The
 * spendingAccount, reimbursement and contact elements go to their own parsers, which share the
 * same XmlPullParser and leave it on their block's end. An IOException makes the result null, and
 * isParsedDataValid accepts the profile only if a username was found.
 */
package com.elrifen.ezreceipts.a_framework.api.parser

import app.profile.BankAccount2 as BankAccount
import app.profile.ContactInfo
import app.profile.LinkInfo
import app.profile.ReimbursementDTO as Reimbursement
import profile.SpendingAccount
import app.profile.UserProfile2 as UserProfile
import java.io.IOException
import java.io.InputStream
import org.xmlpull.v1.XmlPullParser

class UserProfileParser(inputStream: InputStream) : XmlParserBase(inputStream) {
    private val profile: UserProfile = UserProfile()

    override fun parseInternal(): UserProfile? {
        try {
            // The loop does not track depth. A handled tag name still sets its field wherever it
            // appears, as long as no nested loop or parser consumes it first, such as a username
            // under an unknown wrapper. A later occurrence overwrites an earlier one.
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (isStartTag(TAG_USERNAME)) {
                    profile.username = parser.nextText()
                } else if (isStartTag(TAG_FIRST_NAME)) {
                    profile.firstName = parser.nextText()
                } else if (isStartTag(TAG_MIDDLE_NAME)) {
                    profile.middleName = parser.nextText()
                } else if (isStartTag(TAG_LAST_NAME)) {
                    profile.lastName = parser.nextText()
                } else if (isStartTag(TAG_EMPLOYEE_ID)) {
                    // employeeID and employerID go through parseLong without a catch. Text such as
                    // 12a therefore throws NumberFormatException out of this method instead of
                    // returning null, since only IOException is caught below.
                    profile.employeeId = java.lang.Long.parseLong(parser.nextText())
                } else if (isStartTag(TAG_DISPLAY_TERMS_OF_USE)) {
                    profile.displayTermsOfUse = "YES".equals(parser.nextText(), ignoreCase = true)
                } else if (isStartTag(TAG_CREDENTIALS_LEAKED)) {
                    profile.credentialsLeaked = "YES".equals(parser.nextText(), ignoreCase = true)
                } else if (isStartTag(TAG_EMPLOYER_ID)) {
                    profile.employerId = java.lang.Long.parseLong(parser.nextText())
                } else if (isStartTag(TAG_COMPANY_NAME)) {
                    profile.companyName = parser.nextText()
                } else if (isStartTag(TAG_PRODUCT_ENROLLMENT_PROFILE)) {
                    // The test comes before next(), so entering on the start tag steps inside, and
                    // the loop ends on the closing productEnrollmentProfile tag. Any of the five
                    // flags absent from the XML keeps its prior value.
                    while (!isEndTag(TAG_PRODUCT_ENROLLMENT_PROFILE)) {
                        parser.next()

                        if (isStartTag(TAG_HAS_EVER_ENROLLED_IN_HEALTH_CARE)) {
                            profile.hasEverEnrolledInHealthCare = "YES".equals(parser.nextText(), ignoreCase = true)
                        } else if (isStartTag(TAG_HAS_EVER_ENROLLED_IN_DEPENDENT_CARE)) {
                            profile.hasEverEnrolledInDependentCare = "YES".equals(parser.nextText(), ignoreCase = true)
                        } else if (isStartTag(TAG_HAS_EVER_ENROLLED_IN_COMMUTER)) {
                            profile.hasEverEnrolledInCommuter = "YES".equals(parser.nextText(), ignoreCase = true)
                        } else if (isStartTag(TAG_HAS_EVER_ENROLLED_IN_WELLNESS)) {
                            profile.hasEverEnrolledInWellness = "YES".equals(parser.nextText(), ignoreCase = true)
                        } else if (isStartTag(TAG_IS_HSA_MIGRATED)) {
                            profile.isHsaMigrated = "YES".equals(parser.nextText(), ignoreCase = true)
                        }
                    }
                } else if (isStartTag(TAG_BANK_ACCOUNT)) {
                    // Each bankAccount element builds a new object that replaces the profile's
                    // previous one, so with two such elements the last one wins. A child missing
                    // from the XML stays at the object's default.
                    val bankAccount = BankAccount()

                    while (!isEndTag(TAG_BANK_ACCOUNT)) {
                        parser.next()

                        if (isStartTag(TAG_BANK_NAME)) {
                            bankAccount.bankName = parser.nextText()
                        } else if (isStartTag(TAG_ACCOUNT_NUMBER)) {
                            bankAccount.accountNumber = parser.nextText()
                        } else if (isStartTag(TAG_ROUTING_NUMBER)) {
                            bankAccount.routingNumber = parser.nextText()
                        } else if (isStartTag(TAG_ACCOUNT_TYPE)) {
                            bankAccount.accountType = parser.nextText()
                        }
                    }

                    profile.bankAccount = bankAccount
                } else if (isStartTag(TAG_SPENDING_ACCOUNT)) {
                    // The spending account parser runs until the spendingAccount end tag, so
                    // children such as its dependents' firstName never reach the profile-level
                    // checks in this loop.
                    profile.spendingAccount = SpendingAccountParser(parser).parse() as SpendingAccount?
                } else if (isStartTag(TAG_REIMBURSEMENT)) {
                    profile.reimbursement = ReimbursementParser(parser).parse() as Reimbursement?
                } else if (isStartTag(TAG_CONTACT)) {
                    profile.contact = ContactParser(parser).parse() as ContactInfo?
                } else if (isStartTag(TAG_LINKS)) {
                    while (!isEndTag(TAG_LINKS)) {
                        parser.next()

                        // Each link element becomes one LinkInfo appended in document order. A
                        // link lacking resourceName or href is still added with that field unset.
                        if (isStartTag(TAG_LINK)) {
                            val link = LinkInfo()

                            while (!isEndTag(TAG_LINK)) {
                                parser.next()

                                if (isStartTag(TAG_RESOURCE_NAME)) {
                                    link.resourceName = parser.nextText()
                                } else if (isStartTag(TAG_HREF)) {
                                    link.href = parser.nextText()
                                }
                            }

                            profile.links.add(link)
                        }
                    }
                }
            }
        } catch (e: IOException) {
            return null
        }

        return profile
    }

    /**
     * A document with no username element, or one that failed before reaching it, leaves the field
     * null and makes this false. An empty username element yields an empty string, which still
     * counts as valid.
     */
    override fun isParsedDataValid(): Boolean {
        return profile.username != null
    }

    /**
     * firstName, middleName and lastName share their names with dependent children in
     * SpendingAccountParser. Handing spendingAccount to its own parser keeps the two apart.
     */
    companion object {
        private val TAG_USERNAME = "username"
        private val TAG_FIRST_NAME = "firstName"
        private val TAG_MIDDLE_NAME = "middleName"
        private val TAG_LAST_NAME = "lastName"
        private val TAG_EMPLOYEE_ID = "employeeID"
        private val TAG_DISPLAY_TERMS_OF_USE = "displayTermsOfUse"
        private val TAG_CREDENTIALS_LEAKED = "credentialsLeaked"
        private val TAG_EMPLOYER_ID = "employerID"
        private val TAG_COMPANY_NAME = "companyName"
        private val TAG_PRODUCT_ENROLLMENT_PROFILE = "productEnrollmentProfile"

        private val TAG_HAS_EVER_ENROLLED_IN_HEALTH_CARE = "hasEverEnrolledInHealthCare"
        private val TAG_HAS_EVER_ENROLLED_IN_DEPENDENT_CARE = "hasEverEnrolledInDependentCare"
        private val TAG_HAS_EVER_ENROLLED_IN_COMMUTER = "hasEverEnrolledInCommuter"
        private val TAG_HAS_EVER_ENROLLED_IN_WELLNESS = "hasEverEnrolledInWellness"
        private val TAG_IS_HSA_MIGRATED = "isHsaMigrated"

        private val TAG_BANK_ACCOUNT = "bankAccount"
        private val TAG_BANK_NAME = "bankName"
        private val TAG_ACCOUNT_NUMBER = "accountNumber"
        private val TAG_ROUTING_NUMBER = "routingNumber"
        private val TAG_ACCOUNT_TYPE = "accountType"

        private val TAG_SPENDING_ACCOUNT = "spendingAccount"

        private val TAG_REIMBURSEMENT = "reimbursement"
        private val TAG_CONTACT = "contact"

        private val TAG_LINKS = "links"
        private val TAG_LINK = "link"
        private val TAG_RESOURCE_NAME = "resourceName"
        private val TAG_HREF = "href"
    }
}
