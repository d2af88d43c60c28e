/*
 * Keeps SalesForce chat state in salesForceChatRallaDex and fetches the chat entity through
 * salesForceChatRemoteStorage when the stored one cannot be reused. fetchChatEntity reads the
 * stored entity and returns it if its orgId matches. Otherwise it fetches remotely, stamps the
 * orgId on the result and stores it for the next call. The other methods wrap the local store and
 * fall back to null, false or nothing when it throws the nested Exception type.
 */
package com.elrifen.b_adapter.repository.salesforce

import com.elrifen.c_business.repository.SalesForceChatRepository
import com.elrifen.d_entity.bean.ChatEntity2
import com.elrifen.ezreceipts.feature.claim_wizard.common.entity.EntityHolder
import com.elrifen.ezreceipts.feature.common.common.entity.OperationResult
import com.elrifen.ezreceipts.rx.RxSchedulers
import io.reactivex.b
import io.reactivex.q
import javax.inject.Inject

class SalesForceChatRepositoryImpl : SalesForceChatRepository {

    @Inject
    lateinit var salesForceChatRemoteStorage: SalesForceChatRemoteStorage

    @Inject
    lateinit var salesForceChatRallaDex: SalesForceChatRallaDex

    open class Exception : RuntimeException()

    override fun getLastChatId(): String? = try {
        salesForceChatRallaDex.getLastChatId()
    } catch (e: Exception) {
        null
    }

    override fun setChatId(chatId: String?) = try {
        salesForceChatRallaDex.setChatId(chatId)
    } catch (e: Exception) {
        //ignore
    }

    override fun fetchChatEntity(orgId: String, buttonId: String, deploymentId: String?):
            q<OperationResult<ChatEntity2>> {

        return q.m {
            return@m EntityHolder(salesForceChatRallaDex.getChatEntity())
        }
                .w(RxSchedulers.io())
                .k { currentEntityHolder ->
                    val currentEntity = currentEntityHolder.value

                    // Reuse the cached entity when it belongs to the same org
                    if (currentEntity != null && currentEntity.orgId == orgId) {
                        return@k q.n(OperationResult(currentEntityHolder.value))
                    }

                    return@k salesForceChatRemoteStorage.fetchChatEntity(buttonId, deploymentId)
                            .p(RxSchedulers.io())
                            .h {
                                if (it.isSuccess) {
                                    // Stamping the requested orgId is what lets the reuse check
                                    // above match on the next call for this org; data is assumed
                                    // non-null on success, or !! throws.
                                    it.data!!.orgId = orgId
                                    salesForceChatRallaDex.setChatEntity(it.data)
                                }
                            }
                }
    }

    override fun getChatEntity(): ChatEntity2? = try {
        salesForceChatRallaDex.getChatEntity()
    } catch (e: Exception) {
        null
    }

    override fun clearChat(): b = b.l {
        try {
            // Nulling the stored entity makes the next fetchChatEntity call go to the remote
            // storage.
            salesForceChatRallaDex.setChatEntity(null)
        } catch (e: Exception) {
            //ignore
        }
    }
            .s(RxSchedulers.io())

    override fun setSyncEnabled(isEnabled: Boolean) = try {
        salesForceChatRallaDex.setSyncEnabled(isEnabled)
    } catch (e: Exception) {
        //ignore
    }

    override fun isSyncEnabled(): Boolean = try {
        salesForceChatRallaDex.isSyncEnabled()
    } catch (e: Exception) {
        // Sync counts as disabled when the store throws the nested Exception type.
        false
    }
}
