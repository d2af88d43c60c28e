/*
 * Carries a token response whose snake_case JSON keys are bound to the backing fields through
 * @field:SerializedName.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class GovLoginAuthTokenDTO(

	@field:SerializedName("access_token")
	val accessToken: String,

	@field:SerializedName("token_type")
	val tokenType: String,

	@field:SerializedName("expires_in")
	val expiresIn: Long,

	@field:SerializedName("id_token")
	val idToken: String
)
