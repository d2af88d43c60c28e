package com.elrifen.ezreceipts.a_framework.storage.mappers

// Holder of the exception type WellnessBenefitsMapper catches (nothing throws it).
class WellnessBenefitsToEntityResultMapper {
    class Exception : RuntimeException()
}
