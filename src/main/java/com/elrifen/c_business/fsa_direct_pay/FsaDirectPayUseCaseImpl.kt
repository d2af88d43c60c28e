package com.elrifen.c_business.fsa_direct_pay

import directpay.FsaDirectPayUseCase
import functions.RxBiFunction
import reactive.Response2
import repository.ClientConfigurationRepository
import repository.FsaDirectPayRepository
import result.Result
import threading.ThreadingProvider
import javax.inject.Inject

class FsaDirectPayUseCaseImpl @Inject
internal constructor() : FsaDirectPayUseCase {

    override fun load() = fsaDirectPayRepository.load().compose(threadingProvider.ioScheduler)

    override fun save(isDirectPayEnabled: Boolean) = fsaDirectPayRepository.save(isDirectPayEnabled).compose(threadingProvider.ioScheduler)

    override fun getKey(): String {
        // A missing url yields an empty string, so callers never receive null.
        return clientConfigurationRepository.get().url ?: ""
    }

    override fun update(isDirectPayEnabled: Boolean?) =

        // without a flag, direct pay is enabled first; a failed save replaces the fetched result
        if (isDirectPayEnabled == null) {
            // The result is emitted only once both save and fetch emit; a failed save must carry a
            // non-null error or the !! throws.
            Response2.zip(
                    fsaDirectPayRepository.save(true),
                    fsaDirectPayRepository.fetch(),
                    RxBiFunction { first, second ->
                        if (first.isSuccess) second else Result(first.error!!)
                    }
            )
                    .compose(threadingProvider.ioScheduler)
        } else {
            // A non-null flag, true or false, is never saved here; it only triggers a fetch.
            fsaDirectPayRepository.fetch().compose(threadingProvider.ioScheduler)
        }

    @Inject
    internal lateinit var clientConfigurationRepository: ClientConfigurationRepository

    @Inject
    internal lateinit var fsaDirectPayRepository: FsaDirectPayRepository

    @Inject
    internal lateinit var threadingProvider: ThreadingProvider
}
