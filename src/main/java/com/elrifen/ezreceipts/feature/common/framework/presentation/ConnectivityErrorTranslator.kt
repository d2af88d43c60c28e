/*
 * Turns HTTP status codes and thrown exceptions into dialog title and message strings, read from
 * the application singleton's resources. Subclasses override mapException for their own cases and
 * hand anything left over back to this class. They can also call logError, which tells the logger
 * whether the failure was a socket timeout.
 */
package com.elrifen.ezreceipts.feature.common.framework.presentation

import com.elrifen.ezreceipts.EzReceiptsApp
import com.elrifen.ezreceipts.StringResources
import com.elrifen.ezreceipts.comm.net.http.parsers.TextParserException
import dialog.DialogData
import app.logging.Logger2
import app.logging.LogManager
import dto.translate.ErrorMapper
import java.io.IOException
import java.net.SocketTimeoutException
import java.security.GeneralSecurityException
import javax.inject.Inject
import javax.net.ssl.SSLPeerUnverifiedException

open class ConnectivityErrorTranslator @Inject constructor() : ErrorMapper() {

	/**
	 * One logger per runtime class, so a subclass logs under its own name.
	 */
	private val logger: Logger2 = LogManager.getInstance().getLogger(javaClass)

	/**
	 * Always returns a dialog, never null. Only -2 and 555 get their own strings, and every other
	 * code, including 200, gets the generic ones. The code is kept in debugStatusCode.
	 */
	override fun mapStatusCode(statusCode: Int): DialogData? {
		val context = EzReceiptsApp.getInstance()

		return when(statusCode) {
			-2 -> {
				DialogData(
						titleRes = context.getString(StringResources.request_failed_title),
						messageRes = context.getString(StringResources.request_failed_message),
						debugStatusCode = statusCode
				)
			}
			555 -> {
				DialogData(
						titleRes = context.getString(StringResources.status_555_error_title),
						messageRes = context.getString(StringResources.status_555_error_message),
						debugStatusCode = statusCode
				)
			}
			else -> {
				DialogData(
						titleRes = context.getString(StringResources.generic_error_title),
						messageRes = context.getString(StringResources.generic_error_message),
						debugStatusCode = statusCode
				)
			}
		}
	}

	override fun mapException(throwable: Throwable): DialogData? {
		val context = EzReceiptsApp.getInstance()
		// The first matching branch wins. SSLPeerUnverifiedException is an IOException, so it has
		// to come before the IOException branch, or it would show the plain connection message.
		// GeneralSecurityException is not an IOException, so only its own branch catches it.
		return when(throwable) {
			is TextParserException -> {
				DialogData(
						titleRes = context.getString(StringResources.parse_error_title),
						messageRes = context.getString(StringResources.parse_error_message)
				)
			}
			is SSLPeerUnverifiedException -> {
				DialogData(
						titleRes = context.getString(StringResources.connection_error_title),
						messageRes = context.getString(StringResources.ssl_peer_unverified_message)
				)
			}
			is GeneralSecurityException -> {
				DialogData(
						titleRes = context.getString(StringResources.connection_error_title),
						messageRes = context.getString(StringResources.security_error_message)
				)
			}
			is IOException -> {
				DialogData(
						titleRes = context.getString(StringResources.connection_error_title),
						messageRes = context.getString(StringResources.connection_error_message)
				)
			}
			else -> {
				DialogData(
						titleRes = context.getString(StringResources.generic_error_title),
						messageRes = context.getString(StringResources.generic_error_message)
				)
			}
		}
	}

	/**
	 * True for every throwable except SocketTimeoutException and its subclasses.
	 */
	protected fun isNotTimeout(throwable: Throwable): Boolean {
		return ! (throwable is SocketTimeoutException)
	}

	/**
	 * The second argument is false only for socket timeouts.
	 */
	protected fun logError(throwable: Throwable) {
		logger.error(throwable, isNotTimeout(throwable))
	}
}
