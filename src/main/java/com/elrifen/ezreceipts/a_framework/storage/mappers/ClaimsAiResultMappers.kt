/*
 * Two empty holders, each naming one unchecked nested exception with no message or cause.
 */
package com.elrifen.ezreceipts.a_framework.storage.mappers

class GetClaimAiClaimStatusResultToEntityResultMapper {
    class NullPointerException : RuntimeException()
}

class ClaimsAiProcessReceiptResultToEntityResultMapper {
    class ArrayOutOfBoundsException : RuntimeException()
}
