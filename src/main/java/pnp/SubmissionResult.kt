package pnp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Both fields keep their defaults when their keys are absent.
 */
class SubmissionResult{
    @Expose
    @SerializedName("validationErrors")
    val validationErrors // List of validation errors (if any)
            : List<ValidationError>? = null

    @Expose
    @SerializedName("submissionErrorCode")
    val submissionErrorCode // Code representing submission error (if any)
            = 0
}
