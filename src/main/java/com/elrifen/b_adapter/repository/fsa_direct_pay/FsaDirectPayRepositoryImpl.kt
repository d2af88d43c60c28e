package com.elrifen.b_adapter.repository.fsa_direct_pay

import directpaystorage.FsaDirectPayRemoteStorage
import javax.inject.Inject
import repository.FsaDirectPayRepository
import sc.q_2

class FsaDirectPayRepositoryImpl : FsaDirectPayRepository {

    @Inject lateinit var fsaDirectPayRemoteStorage: FsaDirectPayRemoteStorage

    /**
     * Each call turns only the nested ArrayOutOfBoundsException into null. Any other exception
     * from remote storage reaches the caller unchanged.
     */
    override fun fetchDirectPayStatus(): q_2<*>? = try { fsaDirectPayRemoteStorage.fetchDirectPayStatus() }
    catch(e: ArrayOutOfBoundsException) { null }

    override fun setDirectPayEnabled(isDirectPayEnabled: Boolean): q_2<*>? = try { fsaDirectPayRemoteStorage.setDirectPayEnabled(isDirectPayEnabled) }
    catch(e: ArrayOutOfBoundsException) { null }

    override fun fetchDirectPayStatusOrNull(): q_2<*>? = try { fsaDirectPayRemoteStorage.fetchDirectPayStatusOrNull() }
    catch(e: ArrayOutOfBoundsException) { null }

    /**
     * The catches in this class match only this nested type.
     */
    class ArrayOutOfBoundsException: RuntimeException()
}
