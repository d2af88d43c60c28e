/*
 * Converts an AppMessages message tree into an AppMessagesEntity section by section. map casts the
 * input and hands each section to a private helper. Every helper builds its part from two leaf
 * converters: mapItem copies a title plus a nested message list, and mapText wraps a single title
 * and text. Missing sections mostly yield null fields or empty lists rather than failures, and
 * helpers that catch the imported NullPointerException type return null for just that piece. No
 * state is kept between calls, and each call builds new objects.
 */
package app.mapper

import app.certification.AppMessagesDTO as AppMessages
import app.certification.AuthorizationMessagesDTO as AuthorizationMessages
import app.certification.CertificationAuthorizationTextDTO as CertificationAuthorizationText
import app.certification.ClaimValidationErrorMessagesDTO as ClaimValidationErrorMessages
import app.certification.CustomPaymentCalendarMessagesDTO as CustomPaymentCalendarMessages
import app.certification.InstructionMessagesDTO as InstructionMessages
import app.certification.MultipleMessageOneTimeDTO as MultipleMessageOneTime
import app.certification.MultipleMessageTextDTO as MultipleMessageText
import app.certification.PayMeMessagesDTO as PayMeMessages
import app.certification.PayMyProviderRequiredDocumentationDTO as PayMyProviderRequiredDocumentation
import app.certification.PayMyProviderValidationMessagesDTO as PayMyProviderValidationMessages
import app.certification.SelectBenefitMonthErrorMessagesDTO as SelectBenefitMonthErrorMessages
import app.certification.ValidationMessage
import com.elrifen.d_entity.bean.AlertEntity
import com.elrifen.d_entity.bean.AppMessagesEntity
import com.elrifen.d_entity.bean.AuthorizationMessages as AuthorizationMessagesEntity
import com.elrifen.d_entity.bean.CertificationAuthorizationText as CertificationAuthorizationTextEntity
import com.elrifen.d_entity.bean.ClaimValidationErrorMessagesEntity
import com.elrifen.d_entity.bean.CustomPaymentCalendarMessagesEntity
import com.elrifen.d_entity.bean.FiveSlotHolder
import com.elrifen.d_entity.bean.InstructionMessagesEntity
import com.elrifen.d_entity.bean.MessageEntity
import com.elrifen.d_entity.bean.PayMyProviderFieldsHolder
import com.elrifen.d_entity.bean.ReferenceQuad
import com.elrifen.d_entity.bean.SelectBenefitMonthErrorMessages as SelectBenefitMonthErrorMessagesEntity
import com.elrifen.ezreceipts.a_framework.storage.mappers.AppMessagesResultToEntityResultMapper.NullPointerException

/**
 * Used through map, which narrows ResultMapper's return type to AppMessagesEntity?.
 */
internal class ReceiptResponseMapper : ResultMapper() {
    override fun map(input: Any?): AppMessagesEntity? {
        // The cast sits outside the try, so input that is not an AppMessages instance throws here
        // instead of returning null.
        val inData = input as AppMessages
        try {
            // The constructor arguments are positional, so their order decides which entity slot
            // each section fills. emailOptionsMessages and textOptionsMessages share mapSummary
            // and differ only by position.
            return AppMessagesEntity(
                mapDetails(inData.certificationAuthorizationText),
                mapRecord(inData.claimValidationErrorMessages),
                mapSlots(inData.customPaymentCalendarMessages),
                mapSummary(inData.emailOptionsMessages),
                mapLists(inData.instructionMessages),
                mapSummary(inData.textOptionsMessages),
                mapRange(inData.selectBenefitMonthErrorMessages)
            )
        } catch (e: NullPointerException) {
            // If the caught type is thrown anywhere during the build, the whole result is
            // discarded rather than returned partly filled.
            return null
        }
    }

    /**
     * Each authorization field keeps only element 0 of its list, so later entries are dropped. A
     * null section or null list leaves that field null, while an empty list makes get(0) throw.
     * The returned entity itself is always a new object.
     */
    private fun mapSummary(inData :AuthorizationMessages?) : AuthorizationMessagesEntity {
        val authMessages = AuthorizationMessagesEntity()

        authMessages.certificationAuthorization = inData?.certificationAuthorization?.get(0)?.let { mapItem(it) }
        authMessages.preferenceAuthorization = inData?.preferenceAuthorization?.get(0)?.let { mapItem(it) }

        return authMessages
    }

    /**
     * Every assignment reads a field of inData directly, so inData must not be null. Single-text
     * fields go through mapText and may come back null when it catches. Fields with nested message
     * lists go through mapItem.
     */
    private fun mapDetails(inData : CertificationAuthorizationText) : CertificationAuthorizationTextEntity {
        var certificationAuthorizationText = CertificationAuthorizationTextEntity()

        certificationAuthorizationText.commuterCertificationText = mapText(inData.commuterCertificationText)
        certificationAuthorizationText.dependentCareCertificationText = mapText(inData.dependentCareCertificationText)
        certificationAuthorizationText.healthCareCertificationText = mapText(inData.healthCareCertificationText)
        certificationAuthorizationText.holdMyReceiptCertificationText = mapText(inData.holdMyReceiptCertificationText)
        certificationAuthorizationText.individualCoverageHra = mapItem(inData.individualCoverageHra)
        certificationAuthorizationText.individualCoverageHraForAccountHolder = mapItem(inData.individualCoverageHraForAccountHolder)
        certificationAuthorizationText.integratedHraDependentOptionalText = mapItem(inData.integratedHraDependentOptionalText)
        certificationAuthorizationText.integratedHraDependentText = mapItem(inData.integratedHraDependentText)
        certificationAuthorizationText.pmpDependentCareCertificationText = mapText(inData.pmpDepenentCareCertificationText)
        certificationAuthorizationText.pmpHealthCareCertificationText = mapText(inData.pmpHealthCareCertificationText)
        certificationAuthorizationText.pmpHsaCertificationText = mapText(inData.pmpHsaCertificationText)
        certificationAuthorizationText.pnpHccrCertificationText = mapItem(inData.pnpHccrCertificationText)
        certificationAuthorizationText.wellnessCertificationText = mapText(inData.wellnessCertificationText)

        return certificationAuthorizationText
    }

    /**
     * Most entries are single texts handled by mapText. The three grouped sections go to mapLines,
     * mapEntries and mapAmounts, which return holders whose slots are filled by position.
     */
    private fun mapRecord(inData : ClaimValidationErrorMessages) : ClaimValidationErrorMessagesEntity {
        var claimValidationErrorMessagesEntity = ClaimValidationErrorMessagesEntity()

        claimValidationErrorMessagesEntity.dcDependentNotEligible = mapText(inData.dcDependnetNotEligible)
        claimValidationErrorMessagesEntity.dcExpenseNotEligible = mapText(inData.dcExpenseNotEligible)
        claimValidationErrorMessagesEntity.dcMoreThanOneMonthWithFutureService = mapText(inData.dcMoreThanOneMonthWithFutureService)
        claimValidationErrorMessagesEntity.dcServiceEndDateInFuture = mapText(inData.dcServiceEndDateInFuture)
        claimValidationErrorMessagesEntity.doctorsNoteRequired = mapText(inData.doctorsNoteRequired)
        claimValidationErrorMessagesEntity.doctorsPrescriptionRequired = mapText(inData.doctorsPrescriptionRequired)
        claimValidationErrorMessagesEntity.hcExpenseNotEligible = mapText(inData.hcExpenseNotEligible)
        claimValidationErrorMessagesEntity.maxServiceProviderNameLengthExceeded = mapText(inData.maxServiceProviderNameLengthExceeded)
        claimValidationErrorMessagesEntity.noPlansWithinServiceDate = mapText(inData.noPlansWithinServiceDate)
        claimValidationErrorMessagesEntity.hcPatientNotEligible = mapText(inData.hcPatientNotEligible)
        claimValidationErrorMessagesEntity.payMyProviderValidationMessages = mapLines(inData.payMyProviderValidationMessages)
        claimValidationErrorMessagesEntity.serviceDateMissedClaimsDeadline = mapText(inData.serviceDateMissedClaimsDeadline)
        claimValidationErrorMessagesEntity.serviceEndDatePriorToStartDate = mapText(inData.serviceEndDatePriorToStartDate)
        claimValidationErrorMessagesEntity.payMeMessages = mapEntries(inData.payMeMessages)
        claimValidationErrorMessagesEntity.payMyProviderRequiredDocumentation = mapAmounts(inData.payMyProviderRequiredDocumentation)
        claimValidationErrorMessagesEntity.serviceDatePastClaimItByDate = mapText(inData.serviceDatePastClaimItByDate)
        claimValidationErrorMessagesEntity.wlDependentTypeNotCoveredForServiceDate = mapText(inData.wlDependentTypeNotCoveredForServiceDate)
        claimValidationErrorMessagesEntity.wlExpenseNotCoveredForServiceDate = mapText(inData.wlExpenseNotCoveredForServiceDate)
        claimValidationErrorMessagesEntity.wlNotCoveredWithinServiceDate = mapText(inData.wlNotCoveredWithinServiceDate)
        claimValidationErrorMessagesEntity.wlPersonNotCoveredForServiceDate = mapText(inData.wlPersonNotCoveredForServiceDate)

        return claimValidationErrorMessagesEntity
    }

    /**
     * Sections are renamed on the way: dependentCare fills paymentReminder, healthCare fills
     * paymentDue and wellness fills paymentConfirmation. A null section, or a null field inside
     * it, leaves the matching field null.
     */
    private fun mapSlots(inData :CustomPaymentCalendarMessages?) : CustomPaymentCalendarMessagesEntity {
        return CustomPaymentCalendarMessagesEntity().apply {
            paymentReminder = inData?.dependentCare?.let { mapItem(it) }
            paymentDue = inData?.healthCare?.let { mapItem(it) }
            paymentConfirmation = inData?.wellness?.let { mapItem(it) }
        }
    }

    /**
     * Builds three lists, each empty rather than null when its source is missing. The constructor
     * takes the dependent-care list before the health-care list, the reverse of the order in which
     * they are built here.
     */
    private fun mapLists(inData :InstructionMessages) : InstructionMessagesEntity {
        var payMeMessageEntries = ArrayList<MessageEntity>()
        // When payMeEntryInstructions is null the let skips the loop, leaving the list empty.
        inData.payMeEntryInstructions?.let {
            for (nextMessage in it) {
                payMeMessageEntries.add(mapItem(nextMessage))
            }
        }

        var pmpHealthCareMessages = ArrayList<AlertEntity?>()
        // Both the outer wrapper and its inner list are null-checked, and either one being null
        // leaves this list empty.
        inData.pmpOtHcPaymentAndNotification?.pmpPaymentAndNotification?.let {
            for (nextMessage in it) {
                // The added element can be null when mapKeyValue catches, so the list may contain
                // null entries.
                pmpHealthCareMessages.add(mapKeyValue(nextMessage))
            }
        }

        var pmpDependentCareMessages = ArrayList<AlertEntity?>()
        inData.pmpOtDcPaymentAndNotification?.pmpPaymentAndNotification?.let {
            for (nextMessage in it) {
                pmpDependentCareMessages.add(mapKeyValue(nextMessage))
            }
        }

        return InstructionMessagesEntity(payMeMessageEntries, pmpDependentCareMessages, pmpHealthCareMessages)
    }

    /**
     * Only the first message becomes the alert text, so any further messages are ignored.
     */
    private fun mapKeyValue(inData: MultipleMessageOneTime) : AlertEntity?{
        try {
            return inData.let {
                // get(0) expects at least one message to be present.
                AlertEntity(it.title, it.messages.get(0))
            }
        } catch (e: NullPointerException) {
            return null
        }
    }

    /**
     * The nested messages are copied into a new mutable list, so a wrapper holding ["a", "b"]
     * yields ["a", "b"]. A null wrapper or null inner list yields an empty ArrayList, so messages
     * is never null, while a null title is copied as it is.
     */
    private fun mapItem(inData :MultipleMessageText) : MessageEntity {
        return MessageEntity().apply {
            title = inData.title
            messages = inData.messages?.messages?.toMutableList() ?: ArrayList()
        }
    }

    /**
     * Produces an entity with zero or one message: a text "abc" gives messages ["abc"], and a null
     * text gives an empty list.
     */
    private fun mapText(inData :ValidationMessage) : MessageEntity? {
        try {
            return inData.let {
                MessageEntity().apply {
                    // A null text takes the empty-list branch, so the one-element list only
                    // holds a non-null value.
                    messages = if (it.text == null) {
                        mutableListOf()
                    } else {
                        mutableListOf(it.text)
                    }
                    title = it.title
                }
            }
        } catch (e: NullPointerException) {
            return null
        }
    }

    /**
     * Slot order is fixed: No goes first, Yes second, YesLetter third and YesRx fourth. Readers of
     * the quad depend on these positions, and each slot holds a fresh mapItem result.
     */
    private fun mapEntries(inData : PayMeMessages) : ReferenceQuad {
        val referenceQuad = ReferenceQuad().apply {
            setFirst(mapItem(inData.expenseTypeNo))
            setSecond(mapItem(inData.expenseTypeYes))
            setThird(mapItem(inData.expenseTypeYesLetter))
            setFourth(mapItem(inData.expenseTypeYesRx))
        }
        return referenceQuad
    }

    /**
     * Five slots are filled by position: doctor's note, prescription, premium statement, provider
     * contract and service contract.
     */
    private fun mapAmounts(inData: PayMyProviderRequiredDocumentation) : FiveSlotHolder {
        return FiveSlotHolder().apply {
            setFirst(mapItem(inData.expenseRequiresDoctorsNote))
            setSecond(mapItem(inData.expenseRequiresPerscription))
            setThird(mapItem(inData.expenseRequiresPremiumStatement))
            setFourth(mapItem(inData.expenseRequiresProviderContract))
            setFifth(mapItem(inData.expenseRequiresServiceContract))
        }
    }

    /**
     * Thirty messages go into setField1 through setField30 purely by position, so inserting a
     * message means shifting every later index. Each slot may hold null when mapText catches.
     */
    private fun mapLines(inData : PayMyProviderValidationMessages) : PayMyProviderFieldsHolder {
        var payMyProviderValidationMessages = PayMyProviderFieldsHolder()

        payMyProviderValidationMessages.setField1(mapText(inData.dependentCareExpenseAndPatientNotCovered))
        payMyProviderValidationMessages.setField2(mapText(inData.dependentCareExpenseAndPatientNotCoveredForPfa))
        payMyProviderValidationMessages.setField3(mapText(inData.dependentCareExpenseOrPatientNotCovered))
        payMyProviderValidationMessages.setField4(mapText(inData.dependentCareExpenseOrPatientNotCoveredForPfa))
        payMyProviderValidationMessages.setField5(mapText(inData.dependentCareOneTimeClaimCannotBeInFuture))
        payMyProviderValidationMessages.setField6(mapText(inData.dependentTypeNotCovered))
        payMyProviderValidationMessages.setField7(mapText(inData.dependentTypeNotCoveredForPfa))
        payMyProviderValidationMessages.setField8(mapText(inData.expenseNotCoveredForPfa))
        payMyProviderValidationMessages.setField9(mapText(inData.healthCareExpenseAndPatientNotCovered))
        payMyProviderValidationMessages.setField10(mapText(inData.healthCareExpenseAndPatientNotCoveredForPfa))
        payMyProviderValidationMessages.setField11(mapText(inData.healthCareExpenseOrPatientNotCovered))
        payMyProviderValidationMessages.setField12(mapText(inData.healthCareExpenseOrPatientNotCoveredForPfa))
        payMyProviderValidationMessages.setField13(mapText(inData.healthCareOneTimeClaimCannotBeInFuture))
        payMyProviderValidationMessages.setField14(mapText(inData.invalidAccountNumber))
        payMyProviderValidationMessages.setField15(mapText(inData.invalidInvoiceNumber))
        payMyProviderValidationMessages.setField16(mapText(inData.invalidProviderName))
        payMyProviderValidationMessages.setField17(mapText(inData.invalidProviderNameCash))
        payMyProviderValidationMessages.setField18(mapText(inData.noCoverageForServiceDateOneTime))
        payMyProviderValidationMessages.setField19(mapText(inData.noCoverageForServiceDateOneTimeForPFa))
        payMyProviderValidationMessages.setField20(mapText(inData.noCoverageForServiceDateRecurring))
        payMyProviderValidationMessages.setField21(mapText(inData.noCoverageForServiceDateRecurringForPfa))
        payMyProviderValidationMessages.setField22(mapText(inData.oneTimeExpenseNotCovered))
        payMyProviderValidationMessages.setField23(mapText(inData.providerAddressSameAsParticipant))
        payMyProviderValidationMessages.setField24(mapText(inData.recurringDependnetCareFirstPaymentDateTooSoon))
        payMyProviderValidationMessages.setField25(mapText(inData.recurringDependnetCarePaymenteDateBeforeServiceEndDate))
        payMyProviderValidationMessages.setField26(mapText(inData.recurringHealthCareExpenseNotCovered))
        payMyProviderValidationMessages.setField27(mapText(inData.recurringHealthCareExpenseNotCoveredForPfa))
        payMyProviderValidationMessages.setField28(mapText(inData.recurringHealthCareFirstPaymentDateTooSoon))
        payMyProviderValidationMessages.setField29(mapText(inData.recurringPaymentDateTooSoon))
        payMyProviderValidationMessages.setField30(mapText(inData.serviceEndDatePriorToStartDate))

        return payMyProviderValidationMessages
    }

    /**
     * The entity takes noBalance first and olderThanSixMonthsMessage second. If the caught type is
     * thrown while building it, the section becomes null instead of a partial entity.
     */
    private fun mapRange(inData : SelectBenefitMonthErrorMessages) : SelectBenefitMonthErrorMessagesEntity? {
        try {
            val benefitMonthErrorMessages = with(inData) {
                SelectBenefitMonthErrorMessagesEntity(
                    mapText(inData.noBalance), mapText(inData.olderThanSixMonthsMessage))
            }

            return benefitMonthErrorMessages
        } catch (e: NullPointerException ) {
            return null
        }
    }
}
