/*
 * Wraps four reimbursement server calls as Single streams that each end in a Result-style value.
 * Each public method takes the same path: it checks connectivity with
 * DateFormatter.isNetworkAvailable, encodes the username as one path segment, formats it into a
 * URL template looked up by a StringIds key, calls the matching reimbursementApi method, and maps
 * the response through a shared error mapper and then an endpoint-specific mapper.
 * apiEndpointProvider is field-injected, so it must be set before any request method runs. Only
 * submitReimbursement sends a body built here, the XML document from buildReimbursementXml.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import android.text.TextUtils
import app.net.api.ApiEndpointProvider
import com.elrifen.d_entity.bean.ReimbursementEntity
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.comm.net.http.request.PathEncoder
import com.elrifen.ezreceipts.comm.net.http.request.WageHttpRequest
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import app.mapper.BavLinkTokenMapper
import app.mapper.BavPublicTokenExchangeMapper
import app.mapper.ReimbursementResultMapper
import mapper.ReimbursementSubmitResultMapper
import app.phone.DateFormatter
import io.reactivex.Single
import remote.ReimbursementRemoteStorage
import result.ApiError
import result.Result
import text.StringHelper
import javax.inject.Inject

class ReimbursementRemoteStorageImpl : ReimbursementRemoteStorage {
    @Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider

    override fun requestNewSubmissionId(username: String): Single<Any?> {
        if (!DateFormatter.isNetworkAvailable()) {
            // Offline: answer with error code -2 without calling the server.
            return Single<Any?>.just(Result(ApiError(-2)))
        }

        val encodedUsername = PathEncoder.encodePathSegment(username)
        // The template must hold one %s, which String.format fills with the encoded username.
        // onErrorReturn sits after the first map, so a failed request or an error raised by
        // DefaultResponseErrorMapper becomes a value. The endpoint mapper then runs on success and
        // failure values alike.
        return String.format(WageHttpRequest.getUrlTemplate(StringIds.newSubmissionIdUrl), encodedUsername).let { url ->
            apiEndpointProvider.reimbursementApi().requestNewSubmissionId(url)
                .map(DefaultResponseErrorMapper())
                .onErrorReturn(ThrowableToResultMapper())
                .map(BavLinkTokenMapper())
        }
    }

    override fun getReceiptStatus(username: String): Single<Any?> {
        if (!DateFormatter.isNetworkAvailable()) {
            return Single<Any?>.just(Result(ApiError(-2)))
        }

        val encodedUsername = PathEncoder.encodePathSegment(username)
        return String.format(WageHttpRequest.getUrlTemplate(StringIds.receiptStatusUrl), encodedUsername).let { url ->
            apiEndpointProvider.reimbursementApi().getReceiptStatus(url)
                .map(DefaultResponseErrorMapper())
                .onErrorReturn(ThrowableToResultMapper())
                .map(ReimbursementResultMapper())
        }
    }

    override fun submitPublicToken(publicToken: String, username: String): Single<Any?> {
        if (!DateFormatter.isNetworkAvailable()) {
            return Single<Any?>.just(Result(ApiError(-2)))
        }

        val encodedUsername = PathEncoder.encodePathSegment(username)
        // The public token goes to the API as its own argument and is not placed in the URL.
        return String.format(WageHttpRequest.getUrlTemplate(StringIds.publicTokenUrl), encodedUsername).let { url ->
            apiEndpointProvider.reimbursementApi()
                .submitPublicToken(publicToken, url)
                .map(DefaultResponseErrorMapper())
                .onErrorReturn(ThrowableToResultMapper())
                .map(BavPublicTokenExchangeMapper())
        }
    }

    override fun submitReimbursement(
        reimbursementEntity: ReimbursementEntity,
        username: String,
    ): Single<Any?> {
        if (!DateFormatter.isNetworkAvailable()) {
            return Single<Any?>.just(Result(ApiError(-2)))
        }

        val encodedUsername = PathEncoder.encodePathSegment(username)
        // The XML is built while the chain is assembled. A null bank account or field makes
        // buildReimbursementXml throw from this method directly, so onErrorReturn never sees it.
        return String.format(WageHttpRequest.getUrlTemplate(StringIds.submitReimbursementUrl), encodedUsername).let { url ->
            apiEndpointProvider.reimbursementApi()
                .submitReimbursementXml(buildReimbursementXml(reimbursementEntity), url)
                .map(DefaultResponseErrorMapper())
                .onErrorReturn(ThrowableToResultMapper())
                .map(ReimbursementSubmitResultMapper())
        }
    }

    /**
     * Builds the document by plain concatenation in a fixed order: header, reimbursementMethod,
     * then a bankAccountDetail element holding bankName, accountNumber, routingNumber and
     * accountType, then footer. Each bankAccount field is read with !!, so bankAccount and all
     * four fields must be non-null or a NullPointerException is thrown.
     */
    private fun buildReimbursementXml(reimbursementEntity: ReimbursementEntity): String {
        val method = String.format(
            "<reimbursementMethod>%s</reimbursementMethod>",
            StringHelper.normalize(reimbursementEntity.methodCode)
        )
        // Only the bank name goes through htmlEncode, so "A&B" becomes "A&amp;B". The other values
        // are inserted after normalize alone.
        val bankName = TextUtils.htmlEncode(StringHelper.normalize(reimbursementEntity.bankAccount?.bankName!!))
        val bank =
            String.format("<bankName>%s</bankName>", bankName)
        val accountNumber =
            String.format(
                "<accountNumber>%s</accountNumber>",
                StringHelper.normalize(reimbursementEntity.bankAccount?.accountNumber!!)
            )
        val routingNumber =
            String.format(
                "<routingNumber>%s</routingNumber>",
                StringHelper.normalize(reimbursementEntity.bankAccount?.routingNumber!!)
            )
        val accountType =
            String.format(
                "<accountType>%s</accountType>",
                StringHelper.normalize(reimbursementEntity.bankAccount?.accountType!!)
            )
        val bankAccountDetailStart = "<bankAccountDetail>"
        val bankAccountDetailEnd = "</bankAccountDetail>"
        // The concatenation order sets the element order in the output, and each closing tag here
        // must match its opening tag.
        return HEADER + method + bankAccountDetailStart + bank + accountNumber + routingNumber + accountType + bankAccountDetailEnd + FOOTER
    }

    companion object {
        /**
         * HEADER carries the XML declaration and opens the namespaced root reimbursement element,
         * and FOOTER closes it, so the two must stay paired.
         */
        private const val HEADER =
            "<?xml version=\"1.0\" encoding=\"utf-8\"?><reimbursement xmlns=\"http://m.benefits" +
                    ".example/Mobile/Profile/ReimbursementInfo.xsd\">"
        private const val FOOTER = "</reimbursement>"
    }
}
