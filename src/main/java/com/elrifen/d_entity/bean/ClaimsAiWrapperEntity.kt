/*
 * Bundles an AI claim status response, a flag for navigating to the summary, the submitted claim's
 * AI type and a task id into one mutable holder with value-style equality.
 */
package com.elrifen.d_entity.bean

class ClaimsAiWrapperEntity(
    _aiClaimsStatusResponseEntity: AiClaimStatusResponse? = null,
    _shouldNavigateToSummary: Boolean = false,
    _submittedClaimAiType: SubmittedClaimAiType? = null,
    _taskId: String? = null,
) {
    var aiClaimsStatusResponseEntity: AiClaimStatusResponse? = _aiClaimsStatusResponseEntity
        set(v) { try { field = v } catch (e: Exception) {} }

    var shouldNavigateToSummary: Boolean = _shouldNavigateToSummary
        set(v) { try { field = v } catch (e: Exception) {} }

    var submittedClaimAiType: SubmittedClaimAiType? = _submittedClaimAiType
        set(v) { try { field = v } catch (e: Exception) {} }

    var taskId: String? = _taskId
        set(v) { try { field = v } catch (e: Exception) {} }

    override fun equals(other: Any?): Boolean {
        try {
            if (this === other) return true

            if (other !is ClaimsAiWrapperEntity) return false

            if (aiClaimsStatusResponseEntity != other.aiClaimsStatusResponseEntity) return false
            if (shouldNavigateToSummary != other.shouldNavigateToSummary) return false
            // This field is compared by reference identity, so two distinct but equal instances
            // make the wrappers unequal.
            if (submittedClaimAiType !== other.submittedClaimAiType) return false
            if (taskId != other.taskId) return false

            // Any exception thrown by a field's equals is caught below and reported as not equal.
            return true
        } catch (e: Exception) { return false }
    }

    /**
     * Works like a standard 31-based chain: a null response hashes to 0 and false to 1237. An
     * all-default wrapper therefore hashes to ((0*31+1237)*31+0)*31+0 = 1188757.
     */
    override fun hashCode(): Int {
        var result = aiClaimsStatusResponseEntity.hashCode()

        result = (result * 31 + shouldNavigateToSummary.hashCode()) * 31

        result = (result + (submittedClaimAiType?.hashCode() ?: 0)) * 31

        result = (result + (taskId?.hashCode() ?: 0))

        return result
    }

    override fun toString(): String {
        return "ClaimsAiWrapperEntity(" +
            "aiClaimsStatusResponseEntity=$aiClaimsStatusResponseEntity" +
            ", shouldNavigateToSummary=$shouldNavigateToSummary" +
            ", submittedClaimAiType=$submittedClaimAiType" +
            ", taskId=$taskId" +
            ")"
    }
}
