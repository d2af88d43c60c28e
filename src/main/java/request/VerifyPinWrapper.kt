package request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The body of the verify-PIN call.
 */
class VerifyPinWrapper(
    @Expose @SerializedName("twoFactorAuthenticationVerification") val verification: VerifyPinRequest
)
