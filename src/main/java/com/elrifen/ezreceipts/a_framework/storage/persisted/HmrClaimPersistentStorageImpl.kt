/*
 * Lists the descriptions of a user's hold-my-receipts claims, read from the ClaimStore that
 * ServiceLocator provides.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.beans.LookupService
import com.elrifen.ezreceipts.bean.Claim
import com.elrifen.ezreceipts.bean.ClaimType
import com.elrifen.ezreceipts.bean.HMRClaim
import com.elrifen.ezreceipts.bean.store.ClaimStore
import javax.inject.Inject
import locator.ServiceLocator

class HmrClaimPersistentStorageImpl @Inject
constructor(): LookupService {

  private class Exception: RuntimeException()
  override fun lookup(userName: String): List<String> {
    val store =
        ServiceLocator.get(ClaimStore::class.java)
    val savedSubmissions = ArrayList<String>()
    /**
     * Claims of other types or other users are skipped, and an empty list comes back when none
     * match. The cast to HMRClaim relies on every HOLD_MY_RECEIPTS claim being one.
     */
    for (claim in store.items as List<Claim>) {
      if (claim.type == ClaimType.HOLD_MY_RECEIPTS
          && claim.userName == userName) {
        savedSubmissions.add((claim as HMRClaim).description)
      }
    }
    return savedSubmissions
  }
}
