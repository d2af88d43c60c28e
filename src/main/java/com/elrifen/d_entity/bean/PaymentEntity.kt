/*
 * Holds nine mutable payment slots, each starting as its own new AmountWithDescription, so no two
 * slots share an object by default.
 */
package com.elrifen.d_entity.bean

class PaymentEntity {
  /**
   * The type stays nullable, so once a caller assigns null, readers must check for it.
   */
  var paymentSlotA: AmountWithDescription? = AmountWithDescription()
  var paymentSlotB: AmountWithDescription? = AmountWithDescription()
  var paymentSlotC: AmountWithDescription? = AmountWithDescription()
  var paymentSlotD: AmountWithDescription? = AmountWithDescription()
  var paymentSlotE: AmountWithDescription? = AmountWithDescription()
  var paymentSlotF: AmountWithDescription? = AmountWithDescription()
  var paymentSlotG: AmountWithDescription? = AmountWithDescription()
  var paymentSlotH: AmountWithDescription? = AmountWithDescription()
  var paymentSlotI: AmountWithDescription? = AmountWithDescription()
}
