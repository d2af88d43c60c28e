/*
 * Each holder class has no members except one nested exception, so a name like
 * AccountStatementResultToEntityResultMapper.NullPointerException refers to that class alone.
 * Every nested exception extends RuntimeException directly and takes no message or cause. A catch
 * naming one of them therefore does not catch java.lang.NullPointerException, java.io.IOException
 * or any other library exception with the same simple name, and none of them needs a throws
 * clause.
 */
package com.elrifen.ezreceipts.a_framework.storage.mappers

// Holders of the exception types the result mappers catch (nothing throws them).

class ResultToEntityResultMapper {
    /**
     * From outside, this class is reached only through its holder's name; a catch naming it
     * catches no other exception.
     */
    class Exception : RuntimeException()
}

class AccountStatementResultToEntityResultMapper {
    /**
     * Unrelated to java.lang.NullPointerException: a null dereference is not caught by a catch
     * that names this type.
     */
    class NullPointerException : RuntimeException()
}

class ClaimsAndActivityResultToEntityResultMapper {
    /**
     * Not a library type; only code that throws this exact class reaches a catch that names it.
     */
    class ArrayOutOfBoundsException : RuntimeException()
}

class NotificationsSettingsResultToEntityResultMapper {
    class NullPointerException : RuntimeException()
}

class NotificationsResultToEntityResultMapper {
    /**
     * Also unchecked, unlike java.text.ParseException.
     */
    class ParseException : RuntimeException()
}

class FcmPushNotificationResultToEntityResultMapper {
    /**
     * Unchecked, unlike java.io.IOException, so neither its thrower nor its callers must declare
     * it.
     */
    class IOException : RuntimeException()
}

class ClientConfigurationsResultToEntityResultMapper {
    /**
     * Same simple name as ResultToEntityResultMapper.Exception but a separate class: catching one
     * does not catch the other.
     */
    class Exception : RuntimeException()
}

class RetrofitResponseToCfmsSettingsResultEntityMapper {
    class ArrayOutOfBoundsException : RuntimeException()
}

class CustomInstructionsToEntityResultMapper {
    class ArrayOutOfBoundsException : RuntimeException()
}

class ExpenseTypesResultToEntityResultMapper {
    class ArrayOutOfBoundsException : RuntimeException()
}

class ContactInfoToEntityResultMapper {
    class Exception : RuntimeException()
}

class EmailOptionsToEntityResultMapper {
    class NullPointerException : RuntimeException()
}

class ReimbursementResultToEntityResultMapper {
    class ParseException : RuntimeException()
}

class BavLinkTokenResultToEntityResultMapper {
    class ArrayOutOfBoundsException : RuntimeException()
}

class TextOptionsToEntityResultMapper {
    class Exception : RuntimeException()
}

class RetrofitResponseToBarcodeValidationResultEntityMapper {
    class ArrayOutOfBoundsException : RuntimeException()
}

class ResultToUnitEntityResultMapper {
    class NullPointerException : RuntimeException()
}

class GovLoginAuthTokenToEntityResultMapper {
    class NullPointerException : RuntimeException()
}

class RetrofitResponseToLoginGovResultMapper {
    class ArrayOutOfBoundsException : RuntimeException()
}

class RetrofitResponseToLoginResultEntityMapper {
    class Exception : RuntimeException()
}

class UserExternalLoginResultToEntityResultMapper {
    class ArrayOutOfBoundsException : RuntimeException()
}

class SecureMfaResultToEntityResultMapper {
    class IOException : RuntimeException()
}

class EmployeeAppSettingsResultToEntityResultMapper {
    class IOException : RuntimeException()
}

class EmployeeSettingsResultToEntityResultMapper {
    class NullPointerException : RuntimeException()
}

class ResultToFsaConsentEntityResultMapper {
    class Exception : RuntimeException()
}

class ResultToSSOFsaStoreEntityResultMapper {
    class NullPointerException : RuntimeException()
}

class LoginResultToEntityResultMapper {
    class Exception : RuntimeException()
}

class RetrofitResponseToTwoFaAuthResultEntityMapper {
    class IOException : RuntimeException()
}

class AppMessagesResultToEntityResultMapper {
    class NullPointerException : RuntimeException()
}

class IntercomSettingsResultToEntityResultMapper {
    class NullPointerException : RuntimeException()
}

class StatesResultToEntityResultMapper {
    class NullPointerException : RuntimeException()
}

class CommuterBenefitCardToEntityResultMapper {
    class ParseException : RuntimeException()
}

class CommuterBenefitsToEntityResultMapper {
    class Exception : RuntimeException()
}

// pnp
class RolloverClaimHeaderResultToEntityResultMapper {
    /**
     * Same shape as the holders above; the holders after the pnp marker differ only in their
     * names.
     */
    class IOException : RuntimeException()
}

class UnverifiedCardTransactionsResultToEntityResultMapper {
    class NullPointerException : RuntimeException()
}

class FedsEnrollmentUrlToEntityResultMapper {
    class NullPointerException : RuntimeException()
}

/**
 * Named without the ResultTo prefix, but built like the rest: one unchecked exception with no
 * message.
 */
class SSOInitResultEntityMapper {
    class IOException : RuntimeException()
}
