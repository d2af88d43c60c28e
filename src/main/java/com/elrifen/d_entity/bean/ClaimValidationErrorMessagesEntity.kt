/*
 * Carries the optional messages a claim validation can report, with one nullable slot per rule,
 * most typed as MessageEntity and three typed as other holder types. Constructor arguments only
 * seed the mutable properties; after that, callers read and overwrite the properties directly.
 * equals, hashCode and toString each walk all 20 properties in the same declaration order, so two
 * instances with equal slots compare equal and hash alike. Because the hash comes from mutable
 * properties, changing one after the object is placed in a hash-based set or map leaves it stored
 * under a stale hash.
 */
package com.elrifen.d_entity.bean

import com.elrifen.d_entity.bean.`ClaimValidationErrorMessagesEntity$ParseException` as ParseException

/**
 * Every constructor parameter defaults to null, so a caller names only the messages it has. For
 * example, ClaimValidationErrorMessagesEntity(_doctorsNoteRequired = msg) leaves the other 19
 * properties null.
 */
class ClaimValidationErrorMessagesEntity(
    _dcDependentNotEligible: MessageEntity? = null,
    _dcExpenseNotEligible: MessageEntity? = null,
    _dcMoreThanOneMonthWithFutureService: MessageEntity? = null,
    _dcServiceEndDateInFuture: MessageEntity? = null,
    _doctorsNoteRequired: MessageEntity? = null,
    _doctorsPrescriptionRequired: MessageEntity? = null,
    _hcExpenseNotEligible: MessageEntity? = null,
    _maxServiceProviderNameLengthExceeded: MessageEntity? = null,
    _noPlansWithinServiceDate: MessageEntity? = null,
    _hcPatientNotEligible: MessageEntity? = null,
    _payMyProviderValidationMessages: PayMyProviderFieldsHolder? = null, // Pay My Provider
    _serviceDateMissedClaimsDeadline: MessageEntity? = null,
    _serviceEndDatePriorToStartDate: MessageEntity? = null,
    _payMeMessages: ReferenceQuad? = null,
    _payMyProviderRequiredDocumentation: FiveSlotHolder? = null,
    _serviceDatePastClaimItByDate: MessageEntity? = null,
    _wlDependentTypeNotCoveredForServiceDate: MessageEntity? = null,
    _wlExpenseNotCoveredForServiceDate: MessageEntity? = null,
    _wlNotCoveredWithinServiceDate: MessageEntity? = null,
    _wlPersonNotCoveredForServiceDate: MessageEntity? = null
) {
    /**
     * Each setter in this class assigns the incoming value unchanged, null included. None
     * validates, copies or converts it, so the property holds the same reference the caller
     * passed.
     */
    var dcDependentNotEligible: MessageEntity? = _dcDependentNotEligible
        set(value) {
            try { field = value } catch (e: ParseException) {}
        }

    var dcExpenseNotEligible: MessageEntity? = _dcExpenseNotEligible
        set(value) {
            try { field = value } catch (e: ParseException) {}
        }

    var dcMoreThanOneMonthWithFutureService: MessageEntity? = _dcMoreThanOneMonthWithFutureService
        set(value) {
            try { field = value } catch (e: ParseException) {}
        }

    var dcServiceEndDateInFuture: MessageEntity? = _dcServiceEndDateInFuture
        set(value) {
            try { field = value } catch (e: ParseException) {}
        }

    var doctorsNoteRequired: MessageEntity? = _doctorsNoteRequired
        set(value) {
            try { field = value } catch (e: ParseException) {}
        }

    var doctorsPrescriptionRequired: MessageEntity? = _doctorsPrescriptionRequired
        set(value) {
            try { field = value } catch (e: ParseException) {}
        }

    var hcExpenseNotEligible: MessageEntity? = _hcExpenseNotEligible
        set(value) {
            try { field = value } catch (e: ParseException) {}
        }

    var maxServiceProviderNameLengthExceeded: MessageEntity? = _maxServiceProviderNameLengthExceeded
        set(value) {
            try { field = value } catch (e: ParseException) {}
        }

    var noPlansWithinServiceDate: MessageEntity? = _noPlansWithinServiceDate
        set(value) {
            try { field = value } catch (e: ParseException) {}
        }

    var hcPatientNotEligible: MessageEntity? = _hcPatientNotEligible
        set(value) {
            try { field = value } catch (e: ParseException) {}
        }

    /**
     * This is one of three properties not typed as MessageEntity, so in equals and hashCode it
     * relies on PayMyProviderFieldsHolder's own equals and hashCode.
     */
    var payMyProviderValidationMessages: PayMyProviderFieldsHolder? = _payMyProviderValidationMessages
        set(value) {
            try { field = value } catch (e: ParseException) {}
        }

    var serviceDateMissedClaimsDeadline: MessageEntity? = _serviceDateMissedClaimsDeadline
        set(value) {
            try { field = value } catch (e: ParseException) {}
        }

    var serviceEndDatePriorToStartDate: MessageEntity? = _serviceEndDatePriorToStartDate
        set(value) {
            try { field = value } catch (e: ParseException) {}
        }

    /**
     * Typed as ReferenceQuad rather than MessageEntity, so its comparison likewise follows that
     * type's own equals.
     */
    var payMeMessages: ReferenceQuad? = _payMeMessages
        set(value) {
            try { field = value } catch (e: ParseException) {}
        }

    /**
     * Typed as FiveSlotHolder; like every other property it starts null unless the constructor
     * receives a value.
     */
    var payMyProviderRequiredDocumentation: FiveSlotHolder? = _payMyProviderRequiredDocumentation
        set(value) {
            try { field = value } catch (e: ParseException) {}
        }

    var serviceDatePastClaimItByDate: MessageEntity? = _serviceDatePastClaimItByDate
        set(value) {
            try { field = value } catch (e: ParseException) {}
        }

    var wlDependentTypeNotCoveredForServiceDate: MessageEntity? = _wlDependentTypeNotCoveredForServiceDate
        set(value) {
            try { field = value } catch (e: ParseException) {}
        }

    var wlExpenseNotCoveredForServiceDate: MessageEntity? = _wlExpenseNotCoveredForServiceDate
        set(value) {
            try { field = value } catch (e: ParseException) {}
        }

    var wlNotCoveredWithinServiceDate: MessageEntity? = _wlNotCoveredWithinServiceDate
        set(value) {
            try { field = value } catch (e: ParseException) {}
        }

    var wlPersonNotCoveredForServiceDate: MessageEntity? = _wlPersonNotCoveredForServiceDate
        set(value) {
            try { field = value } catch (e: ParseException) {}
        }

    /**
     * Compares the two objects property by property with Kotlin's null-safe ==, so two null slots
     * match and a null against a non-null slot does not. It returns false at the first mismatch,
     * and true only when all 20 match.
     */
    override fun equals(other: Any?): Boolean {
        // Identity shortcut: the same instance is equal without reading any property.
        if (this === other) return true
        // Rejects null and any other type before reading the other object's properties; the check
        // also smart-casts other so the lines below can access its fields.
        if (other !is ClaimValidationErrorMessagesEntity) return false
        if (dcDependentNotEligible != other.dcDependentNotEligible) return false
        if (dcExpenseNotEligible != other.dcExpenseNotEligible) return false
        if (dcMoreThanOneMonthWithFutureService != other.dcMoreThanOneMonthWithFutureService) return false
        if (dcServiceEndDateInFuture != other.dcServiceEndDateInFuture) return false
        if (doctorsNoteRequired != other.doctorsNoteRequired) return false
        if (doctorsPrescriptionRequired != other.doctorsPrescriptionRequired) return false
        if (hcExpenseNotEligible != other.hcExpenseNotEligible) return false
        if (maxServiceProviderNameLengthExceeded != other.maxServiceProviderNameLengthExceeded) return false
        if (noPlansWithinServiceDate != other.noPlansWithinServiceDate) return false
        if (hcPatientNotEligible != other.hcPatientNotEligible) return false
        if (payMyProviderValidationMessages != other.payMyProviderValidationMessages) return false
        if (serviceDateMissedClaimsDeadline != other.serviceDateMissedClaimsDeadline) return false
        if (serviceEndDatePriorToStartDate != other.serviceEndDatePriorToStartDate) return false
        if (payMeMessages != other.payMeMessages) return false
        if (payMyProviderRequiredDocumentation != other.payMyProviderRequiredDocumentation) return false
        if (serviceDatePastClaimItByDate != other.serviceDatePastClaimItByDate) return false
        if (wlDependentTypeNotCoveredForServiceDate != other.wlDependentTypeNotCoveredForServiceDate) return false
        if (wlExpenseNotCoveredForServiceDate != other.wlExpenseNotCoveredForServiceDate) return false
        if (wlNotCoveredWithinServiceDate != other.wlNotCoveredWithinServiceDate) return false
        // This is the last comparison; adding a property needs a matching line here, in hashCode
        // and in toString to keep the three in step.
        if (wlPersonNotCoveredForServiceDate != other.wlPersonNotCoveredForServiceDate) return false

        return true
    }

    /**
     * Folds all 20 properties with the 31 multiplier in the same order equals uses, counting a
     * null slot as 0. Equal objects therefore get equal hashes, provided each slot's type keeps
     * its own equals and hashCode consistent. Example: with only dcDependentNotEligible set, hash
     * h, and the rest null, the result is h * 31^19, wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        // Starts from the first property's hash unmultiplied; each later line multiplies the
        // running value by 31 before adding the next hash.
        var result = dcDependentNotEligible?.hashCode() ?: 0
        result = 31 * result + (dcExpenseNotEligible?.hashCode() ?: 0)
        result = 31 * result + (dcMoreThanOneMonthWithFutureService?.hashCode() ?: 0)
        result = 31 * result + (dcServiceEndDateInFuture?.hashCode() ?: 0)
        result = 31 * result + (doctorsNoteRequired?.hashCode() ?: 0)
        result = 31 * result + (doctorsPrescriptionRequired?.hashCode() ?: 0)
        result = 31 * result + (hcExpenseNotEligible?.hashCode() ?: 0)
        result = 31 * result + (maxServiceProviderNameLengthExceeded?.hashCode() ?: 0)
        result = 31 * result + (noPlansWithinServiceDate?.hashCode() ?: 0)
        result = 31 * result + (hcPatientNotEligible?.hashCode() ?: 0)
        result = 31 * result + (payMyProviderValidationMessages?.hashCode() ?: 0)
        result = 31 * result + (serviceDateMissedClaimsDeadline?.hashCode() ?: 0)
        result = 31 * result + (serviceEndDatePriorToStartDate?.hashCode() ?: 0)
        result = 31 * result + (payMeMessages?.hashCode() ?: 0)
        result = 31 * result + (payMyProviderRequiredDocumentation?.hashCode() ?: 0)
        result = 31 * result + (serviceDatePastClaimItByDate?.hashCode() ?: 0)
        result = 31 * result + (wlDependentTypeNotCoveredForServiceDate?.hashCode() ?: 0)
        result = 31 * result + (wlExpenseNotCoveredForServiceDate?.hashCode() ?: 0)
        result = 31 * result + (wlNotCoveredWithinServiceDate?.hashCode() ?: 0)
        result = 31 * result + (wlPersonNotCoveredForServiceDate?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists all 20 properties in declaration order as name=value pairs. A null slot prints as null
     * and a set slot uses its own toString, so an all-null object yields =null after every name.
     */
    override fun toString(): String {
        return "ClaimValidationErrorMessagesEntity(" +
                "dcDependentNotEligible=$dcDependentNotEligible" +
                ", dcExpenseNotEligible=$dcExpenseNotEligible" +
                ", dcMoreThanOneMonthWithFutureService=$dcMoreThanOneMonthWithFutureService" +
                ", dcServiceEndDateInFuture=$dcServiceEndDateInFuture" +
                ", doctorsNoteRequired=$doctorsNoteRequired" +
                ", doctorsPrescriptionRequired=$doctorsPrescriptionRequired" +
                ", hcExpenseNotEligible=$hcExpenseNotEligible" +
                ", maxServiceProviderNameLengthExceeded=$maxServiceProviderNameLengthExceeded" +
                ", noPlansWithinServiceDate=$noPlansWithinServiceDate" +
                ", hcPatientNotEligible=$hcPatientNotEligible" +
                ", payMyProviderValidationMessages=$payMyProviderValidationMessages" +
                ", serviceDateMissedClaimsDeadline=$serviceDateMissedClaimsDeadline" +
                ", serviceEndDatePriorToStartDate=$serviceEndDatePriorToStartDate" +
                ", payMeMessages=$payMeMessages" +
                ", payMyProviderRequiredDocumentation=$payMyProviderRequiredDocumentation" +
                ", serviceDatePastClaimItByDate=$serviceDatePastClaimItByDate" +
                ", wlDependentTypeNotCoveredForServiceDate=$wlDependentTypeNotCoveredForServiceDate" +
                ", wlExpenseNotCoveredForServiceDate=$wlExpenseNotCoveredForServiceDate" +
                ", wlNotCoveredWithinServiceDate=$wlNotCoveredWithinServiceDate" +
                ", wlPersonNotCoveredForServiceDate=$wlPersonNotCoveredForServiceDate" +
                ")"
    }
}
