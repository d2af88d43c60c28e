/*
 * Maps failures from receipt import (file writes, missing files, bad bitmaps, file types, PDFs,
 * size limits, I/O and security errors) to dialogs. Each throwable is logged first, then matched
 * in order. The first matching type wins, and anything unmatched falls through to
 * ConnectivityErrorTranslator. Strings are read from the application singleton on each call.
 */
package com.elrifen.ezreceipts.feature.common.framework.presentation

import com.elrifen.d_entity.bean.AmountFormats
import com.elrifen.ezreceipts.EzReceiptsApp
import com.elrifen.ezreceipts.StringResources
import com.elrifen.ezreceipts.feature.common.import_data.entity.InvalidPdfException
import com.elrifen.ezreceipts.util.file.FileWriteIOException
import com.elrifen.ezreceipts.util.file.InvalidFileTypeException
import com.elrifen.ezreceipts.util.file.NullBitmapException
import com.elrifen.ezreceipts.util.file.PdfPasswordProtectedException
import com.elrifen.ezreceipts.util.file.SizeExceededException
import dialog.DialogData
import util.StringUtils
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Locale
import javax.inject.Inject

open class ImportReceiptErrorTranslator @Inject constructor() : ConnectivityErrorTranslator() {

	companion object {}

	override fun mapException(throwable: Throwable): DialogData? {
		// Logging happens before matching, so throwables that are delegated to super are logged
		// too.
		logError(throwable)
		return when(throwable) {
			is FileWriteIOException -> {
				// The match is case-sensitive. A null message makes the comparison null == true,
				// which is false, so it falls to the generic file-write dialog.
				if (throwable.message?.contains(other = "No space left", ignoreCase = false) == true) {
					// Only a message is given here, with no title, as in the file-not-found case.
					DialogData(
							messageRes = getResourceString(StringResources.no_space_left_message)
					)
				} else {
					DialogData (
							titleRes = getResourceString(StringResources.file_write_error_title),
							messageRes = getResourceString(StringResources.file_write_error_message)
					)
				}
			}
			is FileNotFoundException -> {
				DialogData(
						messageRes = getResourceString(StringResources.file_not_found_message)
				)
			}
			is NullBitmapException -> {
				DialogData(
						titleRes = getResourceString(StringResources.null_bitmap_title),
						messageRes = getResourceString(StringResources.null_bitmap_message)
				)
			}
			is InvalidFileTypeException -> {
				DialogData(
						titleRes = getResourceString(StringResources.invalid_file_type_title),
						messageRes = String.format(getResourceString(StringResources.invalid_file_type_message),
								StringUtils.separate(AmountFormats.supportedFileTypes, ", ").uppercase(Locale.US)
						)
				)
			}
			is PdfPasswordProtectedException -> {
				DialogData(
						titleRes = getResourceString(StringResources.pdf_password_protected_title),
						messageRes = getResourceString(StringResources.pdf_password_protected_message)
				)
			}
			is InvalidPdfException -> {
				DialogData(
						titleRes = getResourceString(StringResources.invalid_pdf_title),
						messageRes = getResourceString(StringResources.invalid_pdf_message)
				)
			}
			is SizeExceededException -> {
				DialogData(
						titleRes = getResourceString(StringResources.size_exceeded_title),
						messageRes = getResourceString(StringResources.size_exceeded_message)
				)
			}

			is IOException -> {
				DialogData(
						titleRes = getResourceString(StringResources.import_io_error_title),
						messageRes = getResourceString(StringResources.import_io_error_message)
				)
			}

			is SecurityException -> {
				DialogData(
						titleRes = getResourceString(StringResources.import_security_error_title),
						messageRes = getResourceString(StringResources.import_security_error_message)
				)
			}

			else -> {
				// The parent's mapException does not log, so this throwable is logged only once,
				// above.
				super.mapException(throwable = throwable)
			}
		}
	}


	protected fun getResourceString(resourceId: Int): String {
		return EzReceiptsApp.getInstance().getString(resourceId)
	}
}
