package com.elrifen.ezreceipts.a_framework.storage.mappers.two_fa

// Holders of the exception types the two-factor parsers and mappers catch (nothing throws them).

class AccountVerificationSelfIdResultToEntityResultMapper {
    class ArrayOutOfBoundsException : RuntimeException()
}

class AccountVerificationSelfIdResultEntityMapper {
    class IOException : RuntimeException()
}

class TwoFaGetPinResultToEntityResultMapper {
    class ParseException : RuntimeException()
}

class TwoFaGetPinResultEntityMapper {
    class Exception : RuntimeException()
}

class TwoFaAccountVerificationOptionsResultToEntityResultMapper {
    class ParseException : RuntimeException()
}

class TwoFaAccountVerificationOptionsResultEntityMapper {
    class Exception : RuntimeException()
}
