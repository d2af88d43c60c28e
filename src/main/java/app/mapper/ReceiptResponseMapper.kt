package app.mapper

import app.certification.AppMessagesDTO as AppMessages
import app.certification.AuthorizationMessages
import app.certification.CertificationAuthorizationText
import app.certification.ClaimValidationErrorMessages
import app.certification.CustomPaymentCalendarMessages
import app.certification.InstructionMessages
import app.certification.MultipleMessageOneTime
import app.certification.MultipleMessageText
import app.certification.PayMeMessages
import app.certification.PayMyProviderRequiredDocumentation
import app.certification.PayMyProviderValidationMessages
import app.certification.SelectBenefitMonthErrorMessages
import app.certification.ValidationMessage
import com.elrifen.d_entity.bean.AlertEntity
import com.elrifen.d_entity.bean.AppMessagesEntity
import com.elrifen.d_entity.bean.AuthorizationMessagesEntity
import com.elrifen.d_entity.bean.CertificationAuthorizationTextEntity
import com.elrifen.d_entity.bean.ClaimValidationErrorMessagesEntity
import com.elrifen.d_entity.bean.CustomPaymentCalendarMessagesEntity
import com.elrifen.d_entity.bean.FiveSlotHolder
import com.elrifen.d_entity.bean.InstructionMessagesEntity
import com.elrifen.d_entity.bean.MessageEntity
import com.elrifen.d_entity.bean.PayMyProviderFieldsHolder
import com.elrifen.d_entity.bean.ReferenceQuad
import com.elrifen.d_entity.bean.SelectBenefitMonthErrorMessagesEntity
import com.elrifen.ezreceipts.a_framework.storage.mappers.AppMessagesResultToEntityResultMapper.NullPointerException
import app.collect.r_2

/**
 * Returns null instead of a partial entity whenever the imported NullPointerException escapes any
 * of the section mappers below.
 */
internal class ReceiptResponseMapper : ResultMapper<AppMessages, AppMessagesEntity?>() {
    override fun mapResponse(inData: AppMessages): AppMessagesEntity? {
        try {
            // Arguments are positional, and email and text options both come from mapSummary with
            // the same type, so swapping them would still compile.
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
            return null
        }
    }

    /**
     * A null section yields an entity whose two fields are null, never a null entity. Only element
     * 0 of each list is kept; the safe calls cover a null section or list, not an empty one.
     */
    private fun mapSummary(inData :AuthorizationMessages?) : AuthorizationMessagesEntity {
        val authMessages = AuthorizationMessagesEntity()

        authMessages.certificationAuthorization = inData?.certificationAuthorization?.get(0)?.let { mapItem(it) }
        authMessages.preferenceAuthorization = inData?.preferenceAuthorization?.get(0)?.let { mapItem(it) }

        return authMessages
    }

    /**
     * Fields go through mapText, which can leave a single field null, or through mapItem, which
     * always returns an entity, depending on the source type.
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
        certificationAuthorizationText.pmpDependentCareCertificationText = mapText(inData.pmpDependentCareCertificationText)
        certificationAuthorizationText.pmpHealthCareCertificationText = mapText(inData.pmpHealthCareCertificationText)
        certificationAuthorizationText.pmpHsaCertificationText = mapText(inData.pmpHsaCertificationText)
        certificationAuthorizationText.pnpHccrCertificationText = mapItem(inData.pnpHccrCertificationText)
        certificationAuthorizationText.wellnessCertificationText = mapText(inData.wellnessCertificationText)

        return certificationAuthorizationText
    }

    /**
     * Nested groups go through mapLines, mapEntries and mapAmounts. A null from mapText leaves
     * only that field null and does not fail the whole record.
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
     * A null input still produces an entity, with all three fields left null.
     */
    private fun mapSlots(inData :CustomPaymentCalendarMessages?) : CustomPaymentCalendarMessagesEntity {
        return CustomPaymentCalendarMessagesEntity().apply {
            dependentCare = inData?.dependentCare?.let { mapItem(it) }
            healthCare = inData?.healthCare?.let { mapItem(it) }
            wellness = inData?.wellness?.let { mapItem(it) }
        }
    }

    /**
     * A missing list becomes an empty list, never null.
     */
    private fun mapLists(inData :InstructionMessages) : InstructionMessagesEntity {
        var payMeMessageEntries = ArrayList<MessageEntity>()
        inData.payMeEntryInstructions?.let {
            for (nextMessage in it) {
                payMeMessageEntries.add(mapItem(nextMessage))
            }
        }

        // Entries may be null where mapKeyValue returned null, so the count always matches the
        // source list.
        var pmpHealthCareMessages = ArrayList<AlertEntity?>()
        inData.pmpOneTimeHealthCarePayment?.messages?.let {
            for (nextMessage in it) {
                pmpHealthCareMessages.add(mapKeyValue(nextMessage))
            }
        }

        var pmpDependentCareMessages = ArrayList<AlertEntity?>()
        inData.pmpOneTimeDependentCarePayment?.messages?.let {
            for (nextMessage in it) {
                pmpDependentCareMessages.add(mapKeyValue(nextMessage))
            }
        }

        // Dependent care is passed before health care, the reverse of the build order above; both
        // lists have the same type, so a swap would compile.
        return InstructionMessagesEntity(payMeMessageEntries, pmpDependentCareMessages, pmpHealthCareMessages)
    }

    /**
     * Keeps the title and only the first content string; returns null for this entry when
     * NullPointerException is thrown.
     */
    private fun mapKeyValue(inData: MultipleMessageOneTime) : AlertEntity?{
        try {
            return inData.let {
                AlertEntity(it.title, it.contents.get(0))
            }
        } catch (e: NullPointerException) {
            return null
        }
    }

    /**
     * A missing messages list becomes a fresh empty list, so the field is never null.
     */
    private fun mapItem(inData :MultipleMessageText) : MessageEntity {
        return MessageEntity().apply {
            title = inData.title
            messages = inData.messages?.messages ?: ArrayList()
        }
    }

    private fun mapText(inData :ValidationMessage) : MessageEntity? {
        try {
            return inData.let {
                MessageEntity().apply {
                    // A null text takes the r_2.m() branch so that r_2.e is only called with a
                    // non-null value.
                    messages = if (it.text == null) {
                        r_2.m()
                    } else {
                        r_2.e(it.text)
                    }
                    title = it.title
                }
            }
        } catch (e: NullPointerException) {
            // Only this field becomes null; the enclosing group is still built.
            return null
        }
    }

    /**
     * The slot order is the only link between each expense type and its slot: first No, second
     * Yes, third YesLetter, fourth YesRx.
     */
    private fun mapEntries(inData : PayMeMessages) : ReferenceQuad {
        val referenceQuad = ReferenceQuad().apply {
            first = mapItem(inData.expenseTypeNo)
            second = mapItem(inData.expenseTypeYes)
            third = mapItem(inData.expenseTypeYesLetter)
            fourth = mapItem(inData.expenseTypeYesRx)
        }
        return referenceQuad
    }

    private fun mapAmounts(inData: PayMyProviderRequiredDocumentation) : FiveSlotHolder {
        return FiveSlotHolder().apply {
            expenseRequiresDoctorsNote = mapItem(inData.expenseRequiresDoctorsNote)
            expenseRequiresPrescription = mapItem(inData.expenseRequiresPrescription)
            expenseRequiresPremiumStatement = mapItem(inData.expenseRequiresPremiumStatement)
            expenseRequiresProviderContract = mapItem(inData.expenseRequiresProviderContract)
            expenseRequiresServiceContract = mapItem(inData.expenseRequiresServiceContract)
        }
    }

    private fun mapLines(inData : PayMyProviderValidationMessages) : PayMyProviderFieldsHolder {
        var payMyProviderValidationMessages = PayMyProviderFieldsHolder()

        payMyProviderValidationMessages.dependentCareExpenseAndPatientNotCovered = mapText(inData.dependentCareExpenseAndPatientNotCovered)
        payMyProviderValidationMessages.dependentCareExpenseAndPatientNotCoveredForPfa = mapText(inData.dependentCareExpenseAndPatientNotCoveredForPfa)
        payMyProviderValidationMessages.dependentCareExpenseOrPatientNotCovered = mapText(inData.dependentCareExpenseOrPatientNotCovered)
        payMyProviderValidationMessages.dependentCareExpenseOrPatientNotCoveredForPfa = mapText(inData.dependentCareExpenseOrPatientNotCoveredForPfa)
        payMyProviderValidationMessages.dependentCareOneTimeClaimCannotBeInFuture = mapText(inData.dependentCareOneTimeClaimCannotBeInFuture)
        payMyProviderValidationMessages.dependentTypeNotCovered = mapText(inData.dependentTypeNotCovered)
        payMyProviderValidationMessages.dependentTypeNotCoveredForPfa = mapText(inData.dependentTypeNotCoveredForPfa)
        payMyProviderValidationMessages.expenseNotCoveredForPfa = mapText(inData.expenseNotCoveredForPfa)
        payMyProviderValidationMessages.healthCareExpenseAndPatientNotCovered = mapText(inData.healthCareExpenseAndPatientNotCovered)
        payMyProviderValidationMessages.healthCareExpenseAndPatientNotCoveredForPfa = mapText(inData.healthCareExpenseAndPatientNotCoveredForPfa)
        payMyProviderValidationMessages.healthCareExpenseOrPatientNotCovered = mapText(inData.healthCareExpenseOrPatientNotCovered)
        payMyProviderValidationMessages.healthCareExpenseOrPatientNotCoveredForPfa = mapText(inData.healthCareExpenseOrPatientNotCoveredForPfa)
        payMyProviderValidationMessages.healthCareOneTimeClaimCannotBeInFuture = mapText(inData.healthCareOneTimeClaimCannotBeInFuture)
        payMyProviderValidationMessages.invalidAccountNumber = mapText(inData.invalidAccountNumber)
        payMyProviderValidationMessages.invalidInvoiceNumber = mapText(inData.invalidInvoiceNumber)
        payMyProviderValidationMessages.invalidProviderName = mapText(inData.invalidProviderName)
        payMyProviderValidationMessages.invalidProviderNameCash = mapText(inData.invalidProviderNameCash)
        payMyProviderValidationMessages.noCoverageForServiceDateOneTime = mapText(inData.noCoverageForServiceDateOneTime)
        payMyProviderValidationMessages.noCoverageForServiceDateOneTimeForPFa = mapText(inData.noCoverageForServiceDateOneTimeForPFa)
        payMyProviderValidationMessages.noCoverageForServiceDateRecurring = mapText(inData.noCoverageForServiceDateRecurring)
        payMyProviderValidationMessages.noCoverageForServiceDateRecurringForPfa = mapText(inData.noCoverageForServiceDateRecurringForPfa)
        payMyProviderValidationMessages.oneTimeExpenseNotCovered = mapText(inData.oneTimeExpenseNotCovered)
        payMyProviderValidationMessages.providerAddressSameAsParticipant = mapText(inData.providerAddressSameAsParticipant)
        payMyProviderValidationMessages.recurringDependnetCareFirstPaymentDateTooSoon = mapText(inData.recurringDependnetCareFirstPaymentDateTooSoon)
        payMyProviderValidationMessages.recurringDependnetCarePaymenteDateBeforeServiceEndDate = mapText(inData.recurringDependnetCarePaymenteDateBeforeServiceEndDate)
        payMyProviderValidationMessages.recurringHealthCareExpenseNotCovered = mapText(inData.recurringHealthCareExpenseNotCovered)
        payMyProviderValidationMessages.recurringHealthCareExpenseNotCoveredForPfa = mapText(inData.recurringHealthCareExpenseNotCoveredForPfa)
        payMyProviderValidationMessages.recurringHealthCareFirstPaymentDateTooSoon = mapText(inData.recurringHealthCareFirstPaymentDateTooSoon)
        payMyProviderValidationMessages.recurringPaymentDateTooSoon = mapText(inData.recurringPaymentDateTooSoon)
        payMyProviderValidationMessages.serviceEndDatePriorToStartDate = mapText(inData.serviceEndDatePriorToStartDate)

        return payMyProviderValidationMessages
    }

    /**
     * Returns null for the whole section when NullPointerException is thrown, unlike mapText
     * failures, which null a single field.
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
