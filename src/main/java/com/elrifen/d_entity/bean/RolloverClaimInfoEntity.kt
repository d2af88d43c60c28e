/*
 * Mutable claim record with a default for every field, so the no-argument constructor yields a
 * usable object. Each nested object except paymentInfo starts as a fresh default instance and is
 * never null.
 */
package com.elrifen.d_entity.bean

class RolloverClaimInfoEntity {
    var claimId: Long = 0
    var active: Boolean = false
    var referenceNumber: String? = null
    var statusCode: String? = null
    var notes: String = ""
    var remarks: String? = null
    var reviewDetails: PaymentEntity = PaymentEntity()
    var paymentInfo: EmployeeStrings? = null
    var contactInfo: RolloverCarrierDetails = RolloverCarrierDetails()
    var bankInfo: ValueEntity = ValueEntity()
    var addressInfo: DependentModel = DependentModel()
    var taxInfo: AddressEntity2 = AddressEntity2()

    /**
     * Starts false on every new instance.
     */
    var submitted: Boolean = false
}
