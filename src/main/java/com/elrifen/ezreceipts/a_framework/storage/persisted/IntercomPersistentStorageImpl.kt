package com.elrifen.ezreceipts.a_framework.storage.persisted

import intercom.IntercomPersistentStorage
import com.elrifen.ezreceipts.a_framework.intercom.IntercomChatComponent
import javax.inject.Inject

class IntercomPersistentStorageImpl @Inject constructor(): IntercomPersistentStorage {
  // The chat client exists only once the chat component initialized the SDK at app start.
  @Inject lateinit var intercomChatComponent: IntercomChatComponent

  /**
   * Logout here is best effort: a caught failure is ignored and nothing is reported to the caller.
   */
  override fun logout() {
    try {
      intercomChatComponent.logout()
    } catch (ignore: Exception) {
      // do nothing.
    }
  }

  private class Exception : RuntimeException()
}
