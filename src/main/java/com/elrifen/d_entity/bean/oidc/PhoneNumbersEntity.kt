/*
 * Holds one masked phone number, which may be null.
 */
package com.elrifen.d_entity.bean.oidc

import androidx.annotation.Keep

@Keep
data class PhoneNumbersEntity(
   val maskedPhoneNumber:String?
) {
   class ArrayOutOfBoundsException : RuntimeException()
}
