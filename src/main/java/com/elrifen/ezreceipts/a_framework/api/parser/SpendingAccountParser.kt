/*
 * Reads one spendingAccount element from a shared XmlPullParser into a single SpendingAccount,
 * walking events until that element's end tag. Flag elements become booleans by comparing their
 * text to YES, and the claim-item limit becomes an integer. Each dependent element becomes a
 * DependentInfo appended to the account's list. The healthCare and dependentCare blocks go to
 * their own parsers on the same XmlPullParser; those parsers move the shared cursor past their
 * blocks, so the loop here resumes at the next sibling. The account lives in a field, so a second
 * call on the same instance keeps adding to the same object.
 */
package com.elrifen.ezreceipts.a_framework.api.parser

import app.profile.DependentCareInfo
import app.profile.DependentInfo
import app.profile.HealthCare2 as HealthCare
import profile.SpendingAccount
import org.xmlpull.v1.XmlPullParser

/**
 * The root tag passed here, spendingAccount, is what ends the main loop, so the caller should
 * start this parser with the cursor on that element's start tag.
 */
class SpendingAccountParser(parser: XmlPullParser) : TaggedXmlParser(parser, "spendingAccount") {
    private val account: SpendingAccount = SpendingAccount()

    override fun parseInternal(): SpendingAccount {
        // The test runs before each next(), so the first pass steps off the opening tag. The
        // method returns with the parser still on the closing spendingAccount tag, and the
        // caller's loop continues from there.
        while (!isEndTag(rootTag)) {
            parser.next()

            if (isStartTag(TAG_OHC_PMB_ALLOWED)) {
                // nextText reads the element's text and leaves the parser on its end tag. The
                // match ignores case, so yes or Yes give true, while any other text, including
                // empty text, gives false.
                account.ohcPmbAllowed = "YES".equals(parser.nextText(), ignoreCase = true)
            } else if (isStartTag(TAG_OHC_PMP_ALLOWED)) {
                account.ohcPmpAllowed = "YES".equals(parser.nextText(), ignoreCase = true)
            } else if (isStartTag(TAG_ODC_PMB_ALLOWED)) {
                account.odcPmbAllowed = "YES".equals(parser.nextText(), ignoreCase = true)
            } else if (isStartTag(TAG_ODC_PMP_ALLOWED)) {
                account.odcPmpAllowed = "YES".equals(parser.nextText(), ignoreCase = true)
            } else if (isStartTag(TAG_EZR_ALLOWED)) {
                account.ezrAllowed = "YES".equals(parser.nextText(), ignoreCase = true)
            } else if (isStartTag(TAG_HC_PFA_ALLOWED)) {
                account.hcPfaAllowed = "YES".equals(parser.nextText(), ignoreCase = true)
            } else if (isStartTag(TAG_DC_PFA_ALLOWED)) {
                account.dcPfaAllowed = "YES".equals(parser.nextText(), ignoreCase = true)
            } else if (isStartTag(TAG_HMR_ALLOWED)) {
                account.hmrAllowed = "YES".equals(parser.nextText(), ignoreCase = true)
            } else if (isStartTag(TAG_OCOMM_PMB_ALLOWED)) {
                account.ocommPmbAllowed = "YES".equals(parser.nextText(), ignoreCase = true)
            } else if (isStartTag(TAG_OWELL_PMB_ALLOWED)) {
                account.owellPmbAllowed = "YES".equals(parser.nextText(), ignoreCase = true)
            } else if (isStartTag(TAG_PAY_ME_ALLOWED)) {
                account.payMeAllowed = "YES".equals(parser.nextText(), ignoreCase = true)
            } else if (isStartTag(TAG_SHF_CARD_ALLOWED)) {
                account.shfCardAllowed = "YES".equals(parser.nextText(), ignoreCase = true)
            } else if (isStartTag(TAG_SHF_PASS_ALLOWED)) {
                account.shfPassAllowed = "YES".equals(parser.nextText(), ignoreCase = true)
            } else if (isStartTag(TAG_PICK_AND_PROCESS_ALLOWED)) {
                // The field and the element are both obtaRoAllowed; only the constant carries a
                // different name.
                account.obtaRoAllowed = "YES".equals(parser.nextText(), ignoreCase = true)
            } else if (isStartTag(TAG_MAXIMUM_CLAIM_ITEMS_PER_SUBMISSION)) {
                try {
                    // Text 25 sets the limit to 25. Text such as 25.0 or blank text throws
                    // NumberFormatException, which the catch below swallows after nextText has
                    // already consumed the element.
                    account.maximumClaimItemsPerSubmission = Integer.parseInt(parser.nextText())
                } catch (e: NumberFormatException) {
                    // A non-numeric value leaves the limit unchanged.
                }
            } else if (isStartTag(TAG_DEPENDENTS)) {
                // The dependents loop stops only at its own end tag, so whitespace and unknown
                // elements between dependent entries are stepped over.
                while (!isEndTag(TAG_DEPENDENTS)) {
                    parser.next()

                    if (isStartTag(TAG_DEPENDENT)) {
                        // A fresh DependentInfo is built for each element, so any field missing
                        // from the XML stays at its default.
                        val dependent = DependentInfo()

                        while (!isEndTag(TAG_DEPENDENT)) {
                            parser.next()

                            if (isStartTag(TAG_ID)) {
                                // Unlike the claim limit, a non-numeric id is not caught here, so
                                // the NumberFormatException leaves this method.
                                dependent.id = java.lang.Long.parseLong(parser.nextText())
                            } else if (isStartTag(TAG_FIRST_NAME)) {
                                dependent.firstName = parser.nextText()
                            } else if (isStartTag(TAG_MIDDLE_NAME)) {
                                dependent.middleName = parser.nextText()
                            } else if (isStartTag(TAG_LAST_NAME)) {
                                dependent.lastName = parser.nextText()
                            } else if (isStartTag(TAG_RELATIONSHIP_CODE)) {
                                dependent.relationshipCode = parser.nextText()
                            } else if (isStartTag(TAG_RELATIONSHIP_CODE_DISPLAY_TEXT)) {
                                dependent.relationshipCodeDisplayText = parser.nextText()
                            } else if (isStartTag(TAG_DISPLAY_NAME)) {
                                dependent.displayName = parser.nextText()
                            } else if (isStartTag(TAG_PROFILE_PICTURE_IMAGE_ID)) {
                                dependent.profilePictureImageId = parser.nextText()
                            } else if (isStartTag(TAG_HAS_VALID_SSN)) {
                                // This comparison is case-sensitive: only the exact text YES gives
                                // true and yes gives false, unlike the account-level flags above.
                                dependent.hasValidSsn = "YES" == parser.nextText()
                            } else if (isStartTag(TAG_HAS_VALID_DATE_OF_BIRTH)) {
                                dependent.hasValidDateOfBirth = "YES" == parser.nextText()
                            }
                        }

                        // Dependents are appended in document order, duplicates are kept, and
                        // nothing here clears the list first.
                        account.dependents.add(dependent)
                    }
                }
            } else if (isStartTag(TAG_HEALTH_CARE)) {
                // The nested parser shares the XmlPullParser and consumes the whole healthCare
                // block. The cast throws ClassCastException if parse returns a non-null object of
                // another type.
                account.healthCare = HealthCareParser(parser).parse() as HealthCare?
            } else if (isStartTag(TAG_DEPENDENT_CARE)) {
                account.dependentCare = DependentCareParser(parser).parse() as DependentCareInfo?
            }
        }

        return account
    }

    /**
     * Dependent child names such as id and firstName are checked only inside the dependent loop,
     * so they never collide with the account-level tags.
     */
    companion object {
        private val TAG_OHC_PMB_ALLOWED = "ohcPmbAllowed"
        private val TAG_OHC_PMP_ALLOWED = "ohcPmpAllowed"
        private val TAG_ODC_PMB_ALLOWED = "odcPmbAllowed"
        private val TAG_ODC_PMP_ALLOWED = "odcPmpAllowed"
        private val TAG_EZR_ALLOWED = "ezrAllowed"
        private val TAG_HC_PFA_ALLOWED = "hcPfaAllowed"
        private val TAG_DC_PFA_ALLOWED = "dcPfaAllowed"
        private val TAG_HMR_ALLOWED = "hmrAllowed"
        private val TAG_OCOMM_PMB_ALLOWED = "ocommPmbAllowed"
        private val TAG_OWELL_PMB_ALLOWED = "owellPmbAllowed"
        private val TAG_PAY_ME_ALLOWED = "payMeAllowed"
        private val TAG_SHF_CARD_ALLOWED = "shfCardAllowed"
        private val TAG_SHF_PASS_ALLOWED = "shfPassAllowed"
        private val TAG_PICK_AND_PROCESS_ALLOWED = "obtaRoAllowed"
        private val TAG_MAXIMUM_CLAIM_ITEMS_PER_SUBMISSION = "maximumClaimItemsPerSubmission"

        private val TAG_DEPENDENTS = "dependents"
        private val TAG_DEPENDENT = "dependent"
        private val TAG_ID = "id"
        private val TAG_FIRST_NAME = "firstName"
        private val TAG_MIDDLE_NAME = "middleName"
        private val TAG_LAST_NAME = "lastName"
        private val TAG_RELATIONSHIP_CODE = "relationshipCode"
        private val TAG_RELATIONSHIP_CODE_DISPLAY_TEXT = "relationshipCodeDisplayText"
        private val TAG_DISPLAY_NAME = "displayName"
        private val TAG_PROFILE_PICTURE_IMAGE_ID = "profilePictureImageID"
        private val TAG_HAS_VALID_SSN = "hasValidSsn"
        private val TAG_HAS_VALID_DATE_OF_BIRTH = "hasValidDateOfBirth"

        private val TAG_HEALTH_CARE = "healthCare"
        private val TAG_DEPENDENT_CARE = "dependentCare"
    }
}
