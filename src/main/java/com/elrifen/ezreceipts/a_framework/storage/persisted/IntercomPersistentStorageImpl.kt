package com.elrifen.ezreceipts.a_framework.storage.persisted

import intercom.IntercomPersistentStorage
import io.intercom.android.sdk.Intercom
import javax.inject.Inject

class IntercomPersistentStorageImpl @Inject constructor(): IntercomPersistentStorage {
  /**
   * Logout here is best effort: a caught failure is ignored and nothing is reported to the caller.
   */
  override fun logout() {
    try {
      Intercom.client().logout()
    } catch (ignore: Exception) {
      // do nothing.
    }
  }

  private class Exception : RuntimeException()
}
