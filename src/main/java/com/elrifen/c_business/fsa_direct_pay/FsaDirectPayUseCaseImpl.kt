package com.elrifen.c_business.fsa_direct_pay

import app.settings.ValueStore as FsaDirectPayUseCase
import io.reactivex.functions.BiFunction as RxBiFunction
import reactive.Response2
import app.repository.ClientConfigurationRepository
import repository.FsaDirectPayRepository
import result.Result
import sc.q_2
import threading.ThreadingProvider
import javax.inject.Inject

class FsaDirectPayUseCaseImpl @Inject
internal constructor() : FsaDirectPayUseCase {

    override fun load() = (fsaDirectPayRepository.load() as q_2<Result>).p(threadingProvider.getScheduler())

    override fun save(isDirectPayEnabled: Boolean) = (fsaDirectPayRepository.save(isDirectPayEnabled) as q_2<Result>).p(threadingProvider.getScheduler())

    override fun getKey(): String {
        // A missing url yields an empty string, so callers never receive null.
        return clientConfigurationRepository.get().environment ?: ""
    }

    override fun update(isDirectPayEnabled: Boolean?) =

        // without a flag, direct pay is enabled first; a failed save replaces the fetched result
        if (isDirectPayEnabled == null) {
            // The result is emitted only once both save and fetch emit; a failed save must carry a
            // non-null error or the !! throws.
            q_2.adapt(Response2.zip(
                    fsaDirectPayRepository.save(true) as q_2<Result>,
                    fsaDirectPayRepository.fetch() as q_2<Result>,
                    RxBiFunction<Result, Result, Result> { first, second ->
                        if (first.isSuccess) second else Result(first.error!!)
                    }
            ))
                    .p(threadingProvider.getScheduler())
        } else {
            // A non-null flag, true or false, is never saved here; it only triggers a fetch.
            (fsaDirectPayRepository.fetch() as q_2<Result>).p(threadingProvider.getScheduler())
        }

    @Inject
    internal lateinit var clientConfigurationRepository: ClientConfigurationRepository

    @Inject
    internal lateinit var fsaDirectPayRepository: FsaDirectPayRepository

    @Inject
    internal lateinit var threadingProvider: ThreadingProvider
}
