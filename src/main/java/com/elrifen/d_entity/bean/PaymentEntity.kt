package com.elrifen.d_entity.bean

/**
 * Each slot gets its own AmountWithDescription, so no two slots share an instance when created.
 */
class PaymentEntity {
  var paymentSlotA = AmountWithDescription()
  var paymentSlotB = AmountWithDescription()
  var paymentSlotC = AmountWithDescription()
  var paymentSlotD = AmountWithDescription()
  var paymentSlotE = AmountWithDescription()
  var paymentSlotF = AmountWithDescription()
  var paymentSlotG = AmountWithDescription()
  var paymentSlotH = AmountWithDescription()
  var paymentSlotI = AmountWithDescription()
}
