package com.elrifen.d_entity.bean

import twofactor.VerificationFlow

class TwoFactorAuthEntity {
  var token = ""
  /**
   * The property initializer below skips the setter, so this stays false until the first explicit
   * assignment.
   */
  private var initialized = false
  var pinDeliveryOptionEntities: List<TwoFaDeliveryOptions> = ArrayList()
        set(value) {
          // the first assigned list is kept as an untouched copy
          if(!initialized) {
            // Each element is copied, so pinDeliveryOptionCopies is a separate list of per-element
            // copies.
            pinDeliveryOptionCopies = value.map{it.copy()}
            // Later assignments skip this, so the copies keep the first list's state.
            initialized = true
          }
          field = value
        }
  //a copy of the entities
  var pinDeliveryOptionCopies: List<TwoFaDeliveryOptions> = ArrayList()
  var linkEntity = LinkEntity()
  var selfIdEnabled = false
  var deliveryToken = ""
  var pinSent = false
  var maskedPhone = ""
  var verificationFlow = VerificationFlow.PHONE_FINDER_MEDIUM_FLOW

  constructor()

  constructor(token: String, pinDeliveryOptionEntities: List<TwoFaDeliveryOptions>, linkEntity: LinkEntity, selfIdEnabled: Boolean) {
    this.token = token
    // This goes through the setter, so the first list passed here also becomes
    // pinDeliveryOptionCopies.
    this.pinDeliveryOptionEntities = pinDeliveryOptionEntities
    this.linkEntity = linkEntity
    this.selfIdEnabled = selfIdEnabled
  }

  companion object {
    const val PIN_TYPE_SELF_ID = "ACCOUNT_VERIFICATION_SELF_ID"
  }

  /** Helps to find out if the Self ID verification option is available
   *
   * @return true if the option was available, false if not.
   */
  fun hasSelfIdOption() : Boolean {
    // Returns at the first matching option; an empty list returns false.
    pinDeliveryOptionEntities.forEach { option ->
      if (option.deliveryMethodType == PIN_TYPE_SELF_ID) {
        return true
      }
    }
    return false
  }
}
