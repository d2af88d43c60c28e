package com.elrifen.d_entity.bean

/**
 * The two-factor delivery option under the name most callers use (OidcProvider names it
 * TwoFaDeliveryOptionsEntity).
 */
typealias TwoFaDeliveryOptions = TwoFaDeliveryOptionsEntity
