package app.dto

/**
 * All four fields are non-nullable, so each must be supplied when an instance is built.
 */
data class GovLoginAuthTokenDTO(

	@field:S7.c_2("access_token")
	val accessToken: String,

	@field:S7.c_2("token_type")
	val tokenType: String,

	@field:S7.c_2("expires_in")
	val expiresIn: Long,

	@field:S7.c_2("id_token")
	val idToken: String
)
