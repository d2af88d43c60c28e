/*
 * Checks a scanned barcode against the remote API and returns a Single of Result. The barcode is
 * encoded with PathEncoder and formatted into the URL template for BARCODE_VALIDATION. That URL is
 * passed to the barcode service. When offline, it emits Result(ApiError(-2)) without a request.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.net.api.ApiEndpointProvider
import barcode.BarcodeScannerRemoteStorage
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.comm.net.http.request.PathEncoder
import com.elrifen.ezreceipts.comm.net.http.request.WageHttpRequest
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import javax.inject.Inject
import app.mapper.BarcodeValidationMapper
import app.mapper.BarcodeValidationResponseMapper
import app.phone.DateFormatter
import io.reactivex.Single
import result.ApiError
import result.Result

class BarcodeScannerRemoteStorageImpl : BarcodeScannerRemoteStorage {

    @Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider

    override fun validateBarcode(barcode: String): Single<Result> {
        // This offline check runs before the URL is built or the service is obtained.
        if (!DateFormatter.isNetworkAvailable()) {
            return Single.just(
                Result(
                    ApiError(
                        -2,
                    ),
                ),
            )
        }
        val barcodeService = apiEndpointProvider.barcodeService()
        // String.format substitutes the encoded barcode into the template's placeholder, so the
        // raw barcode never reaches the URL unencoded.
        val finalUrl = String.format(
            WageHttpRequest.getUrlTemplate(StringIds.BARCODE_VALIDATION),
            PathEncoder.encodePathSegment(barcode),
        )

        // Unlike the other storages, BarcodeValidationResponseMapper runs before onErrorReturn, so
        // throwables from the request or that mapper become a Result. BarcodeValidationMapper
        // receives the original barcode for each outcome.
        return barcodeService.lookup(finalUrl)
            .map(BarcodeValidationResponseMapper())
            .onErrorReturn(ThrowableToResultMapper())
            .map(BarcodeValidationMapper(barcode)) as Single<Result>
    }
}
