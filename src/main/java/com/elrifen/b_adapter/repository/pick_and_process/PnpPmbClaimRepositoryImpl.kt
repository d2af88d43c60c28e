/*
 * Keeps a claim detail in a local store while it is submitted remotely. `submit` saves the entity
 * first and then returns the remote submit `Single`. The local copy is cleared only when the
 * returned `Result` reports success, so after a failed submission `get` still returns the claim.
 */
package com.elrifen.b_adapter.repository.pick_and_process

import com.elrifen.d_entity.bean.ClaimDetailEntity
import result.Result
import app.repository.ClaimDetailRepository
import io.reactivex.Single
import storage.PickAndProcessSomeStorage
import storage.PnpClaimStorage
import io.reactivex.functions.Consumer
import javax.inject.Inject

class PnpPmbClaimRepositoryImpl : ClaimDetailRepository {

    @Inject
    lateinit var pnpClaimRemoteStorage: PnpClaimStorage

    @Inject
    lateinit var pnpPmbClaimRallaDex: PickAndProcessSomeStorage

    override fun submit(pnpClaimsEntity: ClaimDetailEntity, url: String): Single<Result> {
        // Runs when `submit` is called, before the returned `Single` is subscribed.
        save(pnpClaimsEntity)
        return pnpClaimRemoteStorage.submit(pnpClaimsEntity, url)
            .doOnSuccess(object : Consumer<Result> {
                override fun accept(voidResultEntity: Result) {
                    try {
                        // A `Result` whose `isSuccess` is false keeps the locally saved claim.
                        if (voidResultEntity.isSuccess) clear()
                    } catch (ignored: SubmitException) {
                    }
                }
            })
    }

    override fun get(): ClaimDetailEntity? = try {
        pnpPmbClaimRallaDex.get()
    } catch (ignored: ParseException) {
        null
    }

    override fun clear() = try {
        pnpPmbClaimRallaDex.reset()
    } catch (ignored: ParseException) {
    }

    override fun save(pnpPmbClaimsEntity: ClaimDetailEntity) = try {
        pnpPmbClaimRallaDex.set(pnpPmbClaimsEntity)
    } catch (ignored: ParseException) {
    }

    class SubmitException : RuntimeException()
    class ParseException : RuntimeException()
}
