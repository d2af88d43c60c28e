package com.elrifen.b_adapter.repository.pick_and_process

import com.elrifen.d_entity.bean.ClaimDetailEntity
import result.Result
import repository.PnpPmbClaimRepository
import sc.q_2
import storage.PickAndProcessSomeStorage
import storage.PnpClaimStorage
import vc.e_2
import javax.inject.Inject

class PnpPmbClaimRepositoryImpl : PnpPmbClaimRepository {

    @Inject
    lateinit var pnpClaimRemoteStorage: PnpClaimStorage

    @Inject
    lateinit var pnpPmbClaimRallaDex: PickAndProcessSomeStorage

    override fun submitClaim(pnpClaimsEntity: ClaimDetailEntity, url: String): q_2<Result<*>> {
        // The claim is saved before submitting, so it stays in storage if the submit fails or
        // returns an error.
        saveClaim(pnpClaimsEntity)
        return pnpClaimRemoteStorage.submitClaim(pnpClaimsEntity, url)
            .h(object : e_2<Result<*>> {
                override fun accept(voidResultEntity: Result<*>) {
                    try {
                        // Only a successful result clears the saved claim. A failed one leaves it
                        // readable through getClaim.
                        if (voidResultEntity.isSuccess) clearClaim()
                    } catch (ignored: SubmitException) {
                    }
                }
            })
    }

    /**
     * A ParseException returns null, the same as when no claim is saved.
     */
    override fun getClaim(): ClaimDetailEntity? = try {
        pnpPmbClaimRallaDex.get()
    } catch (ignored: ParseException) {
        null
    }

    override fun clearClaim() = try {
        pnpPmbClaimRallaDex.reset()
    } catch (ignored: ParseException) {
    }

    override fun saveClaim(pnpPmbClaimsEntity: ClaimDetailEntity) = try {
        pnpPmbClaimRallaDex.save(pnpPmbClaimsEntity)
    } catch (ignored: ParseException) {
    }

    class SubmitException : RuntimeException()
    class ParseException : RuntimeException()
}
