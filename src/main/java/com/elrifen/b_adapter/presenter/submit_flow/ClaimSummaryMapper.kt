/*
 * Converts a stored claim entity into the ClaimSubmission model used by the submit flow, and
 * offers a helper that drains an InputStream into a byte array. buildSummary tests the entity
 * against each supported concrete type in turn. For the first match it turns start and end dates
 * into simple dates, its settings into claim items, its linked provider into a ProviderInfo and
 * its options into a FilesInfo. It then returns at once with the matching ClaimCategory. Both
 * functions live on the companion object and keep no state, so they can be called in any order
 * without an instance.
 */
package com.elrifen.b_adapter.presenter.submit_flow

import app.claim.model.ClaimItemTranslator
import app.claim.model.ProviderInfo
import app.claim.model.ProviderTranslator
import app.claim.model.WWDateTranslator
import app.submit.model.ClaimCategory
import app.submit.model.ClaimSubmission
import app.submit.model.FilesInfo
import com.elrifen.d_entity.bean.ClaimEntity
import com.elrifen.d_entity.bean.CommuterClaim2
import com.elrifen.d_entity.bean.DcPmbRecord
import com.elrifen.d_entity.bean.DcPmpClaimEntity as DcPmpClaim
import com.elrifen.d_entity.bean.DeniedTransactionEntity
import com.elrifen.d_entity.bean.HcPmbClaimEntity
import com.elrifen.d_entity.bean.HcPmpClaimEntity
import com.elrifen.d_entity.bean.HealthCareCardReceiptClaimDetails
import com.elrifen.d_entity.bean.HmrClaimEntity
import com.elrifen.d_entity.bean.PayMeClaimEntity as PayMeClaim2
import com.elrifen.d_entity.bean.UnverifiedTransactionEntity
import com.elrifen.d_entity.bean.WellnessClaim2
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

class ClaimSummaryMapper
{
    companion object
    {
        // Each branch returns, so at most one branch runs for a call, and the urgent flag is
        // passed through unchanged to every result. Fields a type does not carry are sent as null
        // rather than left out, such as toDate for HCCR, or both dates for HMR and PAY_ME.
        fun buildSummary(claimEntity: ClaimEntity, isUrgent: Boolean): ClaimSubmission
        {
            // Declared without a value and assigned in every branch before use. The branches that
            // add extra provider fields assign it inside a let block, so they first set it to null
            // to cover an entity with no linked provider.
            var provider: ProviderInfo?
            val filesInfo: FilesInfo
            if (claimEntity is HcPmbClaimEntity)
            {
                val fromDate = WWDateTranslator.toSimpleDate(claimEntity.startDate)
                val toDate = WWDateTranslator.toSimpleDate(claimEntity.endDate)
                val providerName = claimEntity.linkedProvider?.name
                // Only this type passes two extra flags to the translator. The first is true when
                // there is no linked provider or its name is null or empty; for example, a linked
                // provider whose name is null still gives true. The second is true when the start
                // date is null.
                val lineItems = ClaimItemTranslator.toClaimItems(
                        claimEntity.settings,
                        claimEntity.linkedProvider==null || providerName == null || providerName.isEmpty(),
                        claimEntity.startDate == null)
                // Null when no provider is linked; otherwise the translator's result is kept as
                // is, with no fields overwritten.
                provider = claimEntity.linkedProvider?.let {
                    ProviderTranslator.toProviderInfo(it)
                }
                filesInfo = FilesInfo(claimEntity.options.filesPath, claimEntity.options.encrypted)

                return ClaimSubmission(
                        claimCategory = ClaimCategory.HC_PMB,
                        fromDate = fromDate,
                        toDate = toDate,
                        otherDate = null,
                        claimItems = lineItems,
                        provider = provider,
                        filesInfo = filesInfo,
                        isUrgent = isUrgent
                )
            }

            if (claimEntity is HcPmpClaimEntity)
            {
                val fromDate = WWDateTranslator.toSimpleDate(claimEntity.startDate)
                val toDate = WWDateTranslator.toSimpleDate(claimEntity.endDate)
                val lineItems = ClaimItemTranslator.toClaimItems(claimEntity.settings)
                // Reset first because the assignment below happens inside let, which is skipped
                // when linkedProvider is null.
                provider = null
                claimEntity.linkedProvider?.let {
                    // The translated provider is changed in place: providerCode takes the claim
                    // status and providerNote takes the claim number, replacing whatever the
                    // translator set. If the translator yields null, the apply block is skipped
                    // and provider stays null.
                    provider = ProviderTranslator.toProviderInfo(it)?.apply {
                        providerCode = claimEntity.claimStatus
                        providerNote = claimEntity.claimNumber
                    }
                }
                filesInfo = FilesInfo(claimEntity.options.filesPath, claimEntity.options.encrypted)

                return ClaimSubmission(
                        claimCategory = ClaimCategory.HC_PMP,
                        fromDate = fromDate,
                        toDate = toDate,
                        otherDate = null,
                        claimItems = lineItems,
                        provider = provider,
                        filesInfo = filesInfo,
                        isUrgent = isUrgent
                )
            }

            // Handled like the HC_PMB case, except that toClaimItems gets only the settings,
            // without the provider and start date flags.
            if (claimEntity is DcPmbRecord)
            {
                val fromDate = WWDateTranslator.toSimpleDate(claimEntity.startDate)
                val toDate = WWDateTranslator.toSimpleDate(claimEntity.endDate)
                val lineItems = ClaimItemTranslator.toClaimItems(claimEntity.settings)
                provider = claimEntity.linkedProvider?.let {
                    ProviderTranslator.toProviderInfo(it)
                }
                filesInfo = FilesInfo(claimEntity.options.filesPath, claimEntity.options.encrypted)

                return ClaimSubmission(
                        claimCategory = ClaimCategory.DC_PMB,
                        fromDate = fromDate,
                        toDate = toDate,
                        otherDate = null,
                        claimItems = lineItems,
                        provider = provider,
                        filesInfo = filesInfo,
                        isUrgent = isUrgent
                )
            }

            if (claimEntity is DcPmpClaim)
            {
                val fromDate = WWDateTranslator.toSimpleDate(claimEntity.startDate)
                val toDate = WWDateTranslator.toSimpleDate(claimEntity.endDate)
                val lineItems = ClaimItemTranslator.toClaimItems(claimEntity.settings)
                provider = null
                claimEntity.linkedProvider?.let {
                    // Same pattern as the HC_PMP branch, but the code comes from code2 and the
                    // note comes from the entity name.
                    provider = ProviderTranslator.toProviderInfo(it)?.apply{
                        providerCode = claimEntity.code2
                        providerNote = claimEntity.name
                    }
                }
                filesInfo = FilesInfo(claimEntity.options.filesPath, claimEntity.options.encrypted)

                return ClaimSubmission(
                        claimCategory = ClaimCategory.DC_PMP,
                        fromDate = fromDate,
                        toDate = toDate,
                        otherDate = null,
                        claimItems = lineItems,
                        provider = provider,
                        filesInfo = filesInfo,
                        isUrgent = isUrgent
                )
            }

            if (claimEntity is CommuterClaim2)
            {
                val fromDate = WWDateTranslator.toSimpleDate(claimEntity.startDate)
                val toDate = WWDateTranslator.toSimpleDate(claimEntity.endDate)
                val lineItems = ClaimItemTranslator.toClaimItems(claimEntity.settings)
                provider = claimEntity.linkedProvider?.let {
                    ProviderTranslator.toProviderInfo(it)
                }
                filesInfo = FilesInfo(claimEntity.options.filesPath, claimEntity.options.encrypted)
                // The commuter mileage is sent in the km field; it is the only value this branch
                // adds beyond the shared ones.
                val km = claimEntity.mileage

                return ClaimSubmission(
                        claimCategory = ClaimCategory.COMMUTER,
                        fromDate = fromDate,
                        toDate = toDate,
                        otherDate = null,
                        claimItems = lineItems,
                        provider = provider,
                        filesInfo = filesInfo,
                        km = km,
                        isUrgent = isUrgent
                )
            }

            // Follows the plain pattern of dates, items, optional provider and files, with no
            // extra fields.
            if (claimEntity is WellnessClaim2)
            {
                val fromDate = WWDateTranslator.toSimpleDate(claimEntity.startDate)
                val toDate = WWDateTranslator.toSimpleDate(claimEntity.endDate)
                val lineItems = ClaimItemTranslator.toClaimItems(claimEntity.settings)
                provider = claimEntity.linkedProvider?.let {
                    ProviderTranslator.toProviderInfo(it)
                }
                filesInfo = FilesInfo(claimEntity.options.filesPath, claimEntity.options.encrypted)

                return ClaimSubmission(
                        claimCategory = ClaimCategory.WELLNESS,
                        fromDate = fromDate,
                        toDate = toDate,
                        otherDate = null,
                        claimItems = lineItems,
                        provider = provider,
                        filesInfo = filesInfo,
                        isUrgent = isUrgent
                )
            }

            // Only one date is used: the receipt date becomes fromDate, while toDate and otherDate
            // are null. Provider is always null for this type.
            if (claimEntity is HealthCareCardReceiptClaimDetails)
            {
                val fromDate = WWDateTranslator.toSimpleDate(claimEntity.receiptDate)
                val lineItems = ClaimItemTranslator.toClaimItems(claimEntity.settings)
                provider = null
                filesInfo = FilesInfo(claimEntity.options.filesPath, claimEntity.options.encrypted)
                // The receipt amount travels in the km field and the approval state in approved;
                // no other branch sets approved.
                val amount = claimEntity.amount
                val approved = claimEntity.isApproved

                return ClaimSubmission(
                        claimCategory = ClaimCategory.HCCR,
                        fromDate = fromDate,
                        toDate = null,
                        otherDate = null,
                        claimItems = lineItems,
                        provider = provider,
                        filesInfo = filesInfo,
                        km = amount,
                        approved = approved,
                        isUrgent = isUrgent
                )
            }

            // HMR and PAY_ME claims carry no dates and no provider here, so only items and files
            // are filled from the entity.
            if (claimEntity is HmrClaimEntity)
            {
                val lineItems = ClaimItemTranslator.toClaimItems(claimEntity.settings)
                provider = null
                filesInfo = FilesInfo(claimEntity.options.filesPath, claimEntity.options.encrypted)

                return ClaimSubmission(
                        claimCategory = ClaimCategory.HMR,
                        fromDate = null,
                        toDate = null,
                        otherDate = null,
                        claimItems = lineItems,
                        provider = provider,
                        filesInfo = filesInfo,
                        isUrgent = isUrgent
                )
            }

            if (claimEntity is PayMeClaim2)
            {
                val lineItems = ClaimItemTranslator.toClaimItems(claimEntity.settings)
                provider = null
                filesInfo = FilesInfo(claimEntity.options.filesPath, claimEntity.options.encrypted)

                return ClaimSubmission(
                        claimCategory = ClaimCategory.PAY_ME,
                        fromDate = null,
                        toDate = null,
                        otherDate = null,
                        claimItems = lineItems,
                        provider = provider,
                        filesInfo = filesInfo,
                        isUrgent = isUrgent
                )
            }

            // Here the entity's own toDate is sent as otherDate and the submission's toDate is
            // null, so a reader of ClaimSubmission must look in otherDate for the end of the
            // range. The amount is sent in km.
            if (claimEntity is UnverifiedTransactionEntity)
            {
                val fromDate = WWDateTranslator.toSimpleDate(claimEntity.fromDate)
                val toDate = WWDateTranslator.toSimpleDate(claimEntity.toDate)
                val lineItems = ClaimItemTranslator.toClaimItems(claimEntity.settings)
                // Unlike the HC_PMP branch, no null pre-set is needed because the result of let is
                // assigned directly. A translated provider gets the reference as its code and
                // status2 as its note.
                provider = claimEntity.linkedProvider?.let {
                    ProviderTranslator.toProviderInfo(it)?.apply {
                        providerCode = claimEntity.reference
                        providerNote = claimEntity.status2
                    }
                }
                filesInfo = FilesInfo(claimEntity.options.filesPath, claimEntity.options.encrypted)
                val amount = claimEntity.amount

                return ClaimSubmission(
                        claimCategory = ClaimCategory.UNVERIFIED_TRANSACTION,
                        fromDate = fromDate,
                        toDate = null,
                        otherDate = toDate,
                        claimItems = lineItems,
                        provider = provider,
                        filesInfo = filesInfo,
                        km = amount,
                        isUrgent = isUrgent
                )
            }

            // Mapped exactly as the unverified branch, differing only in the DENIED_TRANSACTION
            // category.
            if (claimEntity is DeniedTransactionEntity)
            {
                val fromDate = WWDateTranslator.toSimpleDate(claimEntity.fromDate)
                val toDate = WWDateTranslator.toSimpleDate(claimEntity.toDate)
                val lineItems = ClaimItemTranslator.toClaimItems(claimEntity.settings)
                provider = claimEntity.linkedProvider?.let {
                    ProviderTranslator.toProviderInfo(it)?.apply {
                        providerCode = claimEntity.reference
                        providerNote = claimEntity.status2
                    }
                }
                filesInfo = FilesInfo(claimEntity.options.filesPath, claimEntity.options.encrypted)
                val amount = claimEntity.amount

                return ClaimSubmission(
                        claimCategory = ClaimCategory.DENIED_TRANSACTION,
                        fromDate = fromDate,
                        toDate = null,
                        otherDate = toDate,
                        claimItems = lineItems,
                        provider = provider,
                        filesInfo = filesInfo,
                        km = amount,
                        isUrgent = isUrgent
                )
            }

            // Reached for any ClaimEntity not matched above. Callers get an unchecked exception
            // rather than a null, so each new entity subtype needs its own branch before this
            // line.
            throw RuntimeException("Invalid claim type")
        }

        // Reads the stream to its end and returns every byte in order; an empty stream gives an
        // empty array. The stream is not closed here, so the caller keeps ownership of it. A read
        // failure is passed on as IOException, and the bytes read so far are dropped.
        @Throws(IOException::class)
        fun readBytes(input: InputStream): ByteArray {
            val bufferedInputStream = BufferedInputStream(input)
            val byteArrayOutputStream = ByteArrayOutputStream()
            val buf = ByteArray(4096)
            // A read may fill less than the whole buffer, so only result bytes are copied each
            // time. For example, 10,000 bytes might arrive as 4096, 4096 and 1808 before read
            // returns -1 at end of stream.
            while (true) {
                val result = bufferedInputStream.read(buf)
                if (result == -1) break
                byteArrayOutputStream.write(buf, 0, result)
            }
            // Copies the collected bytes into a new array whose length is exactly the total read.
            return byteArrayOutputStream.toByteArray()
        }
    }
}
