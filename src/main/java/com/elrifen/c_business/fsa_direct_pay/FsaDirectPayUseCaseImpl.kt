/*
 * Exposes loading, saving and updating of the direct pay setting as Single<Result> streams from
 * the injected repository, each observed on the scheduler returned by the threading provider, plus
 * a key read from the client configuration. Dependencies arrive by field injection after the empty
 * constructor, so every method relies on injection having finished first.
 */
package com.elrifen.c_business.fsa_direct_pay

import app.settings.ValueStore as FsaDirectPayUseCase
import io.reactivex.functions.BiFunction
import app.repository.ClientConfigurationRepository
import io.reactivex.Single
import repository.FsaDirectPayRepository
import result.Result
import threading.ThreadingProvider
import javax.inject.Inject

class FsaDirectPayUseCaseImpl @Inject
internal constructor() : FsaDirectPayUseCase {

    override fun load() = (fsaDirectPayRepository.load() as Single<Result>).observeOn(threadingProvider.getScheduler())

    override fun save(isDirectPayEnabled: Boolean) = (fsaDirectPayRepository.save(isDirectPayEnabled) as Single<Result>).observeOn(threadingProvider.getScheduler())

    override fun getKey(): String {
        // Falls back to an empty string when the configured environment is null.
        return clientConfigurationRepository.get().environment ?: ""
    }

    override fun update(isDirectPayEnabled: Boolean?) =

        // without a flag, direct pay is enabled first; a failed save replaces the fetched result
        if (isDirectPayEnabled == null) {
            // zip emits only once both Singles succeed; an error signalled by either stream, as
            // opposed to a failed Result, fails the whole zip.
            Single.zip(
                    fsaDirectPayRepository.save(true) as Single<Result>,
                    fsaDirectPayRepository.fetch() as Single<Result>,
                    BiFunction<Result, Result, Result> { first, second ->
                        if (first.isSuccess) second else Result(first.error!!)
                    }
            )
                    .observeOn(threadingProvider.getScheduler())
        } else {
            (fsaDirectPayRepository.fetch() as Single<Result>).observeOn(threadingProvider.getScheduler())
        }

    @Inject
    internal lateinit var clientConfigurationRepository: ClientConfigurationRepository

    @Inject
    internal lateinit var fsaDirectPayRepository: FsaDirectPayRepository

    @Inject
    internal lateinit var threadingProvider: ThreadingProvider
}
