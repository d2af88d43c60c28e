/*
 * Each call goes to the injected remote storage and hands back that storage's Single as is, so
 * nothing here subscribes or caches. A call returns null only when the storage throws the nested
 * exception type, and any other exception propagates.
 */
package com.elrifen.b_adapter.repository.fsa_direct_pay

import directpay.FsaDirectPayStorage as FsaDirectPayRemoteStorage
import io.reactivex.Single
import javax.inject.Inject
import repository.FsaDirectPayRepository

class FsaDirectPayRepositoryImpl : FsaDirectPayRepository {

    /**
     * This field is set by field injection, so calling any method before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var fsaDirectPayRemoteStorage: FsaDirectPayRemoteStorage

    override fun load(): Single<*>? = try { fsaDirectPayRemoteStorage.getFsaConsent() }
    catch(e: ArrayOutOfBoundsException) { null }

    override fun save(isDirectPayEnabled: Boolean): Single<*>? = try { fsaDirectPayRemoteStorage.setDirectPayEnabled(isDirectPayEnabled) }
    catch(e: ArrayOutOfBoundsException) { null }

    override fun fetch(): Single<*>? = try { fsaDirectPayRemoteStorage.getSsoFsaStore() }
    catch(e: ArrayOutOfBoundsException) { null }

    class ArrayOutOfBoundsException: RuntimeException()
}
