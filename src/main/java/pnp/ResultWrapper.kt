package pnp

/**
 * One HCCR validation answer (HccrResultParser): the amounts to process when the server accepted
 * the claims (a), or its validation errors when it answered 450 (b).
 */
class ResultWrapper private constructor(
    private val summary: RolloverSummary?,
    private val errors: SubmissionResult?
) {
    constructor(summary: RolloverSummary) : this(summary, null)

    constructor(errors: SubmissionResult) : this(null, errors)

    fun a(): RolloverSummary? = summary

    fun b(): SubmissionResult? = errors
}
