/*
 * Delegates TOTP registration and code generation to one regular manager instance, created with
 * this object and reused for every call.
 */
package com.obridex.authentication.crpto.totp

import android.content.Context

internal class TSTOTPManagerApi : TSTOTPManager
{
	private val regularTOTPManager: TSRegularTOTPManagerImp =
		TSRegularTOTPManagerImp()

	// Passes the application context on, never the caller's own.
	override suspend fun register(context: Context, uri: String): TSTOTPRegisterResult =
		regularTOTPManager.register(context.applicationContext, uri)

	override suspend fun generateTOTP(
		context: Context, uuid: String, secret: String?): TSTOTPGenerateResult =
		regularTOTPManager.generateTOTP(context.applicationContext, uuid, secret)


	class NullPointerException : RuntimeException()
}
