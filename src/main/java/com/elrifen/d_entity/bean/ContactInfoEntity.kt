/*
 * Carries one set of contact details and notification choices as a mutable, serializable bean. The
 * no-argument constructor sets defaults on every field. The two secondary constructors then fill
 * either a single-email, single-phone set or a full set with confirmation fields and a second
 * email and phone. clone gives a shallow copy, so lists and nested objects stay shared with the
 * original.
 */
package com.elrifen.d_entity.bean

import java.io.Serializable

class ContactInfoEntity() : Serializable, Cloneable {

    /**
     * Object.clone copies field references, so items, extraList, addressEntity and both phones are
     * shared; adding to items on a copy also changes the original.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    var items: MutableList<Any?> = mutableListOf<Any?>()
    var email1: String = ""
    var confirmEmail1: String = ""
    var extraList: List<*> = emptyList<Any>()
    /**
     * Nullable although both constructors pass a non-null value, so readers must still handle null
     * set from outside.
     */
    var email2: String? = ""
    var confirmEmail2: String = ""
    var addressEntity: AddressEntity2? = null
    var phone1: PhoneNumber? = null
    var phone2: PhoneNumber? = null
    var sendEmails = false
    var sendText = false
    var sendMail = false
    var workZip: String = ""
    var workZip4: String = ""

    /**
     * Leaves confirmEmail1, email2, confirmEmail2 and phone2 at their defaults, so phone2 stays
     * null.
     */
    constructor(
        email1: String,
        addressEntity: AddressEntity2,
        phoneEntity: PhoneNumber,
        sendEmails: Boolean,
        sendText: Boolean,
        sendMail: Boolean,
        workZip: String,
        workZip4: String
    ) : this() {
        this.email1 = email1
        this.addressEntity = addressEntity
        this.phone1 = phoneEntity
        this.sendEmails = sendEmails
        this.sendText = sendText
        this.sendMail = sendMail
        this.workZip = workZip
        this.workZip4 = workZip4
    }

    constructor(
        email1: String,
        confirmEmail1: String,
        email2: String,
        confirmEmail2: String,
        addressEntity: AddressEntity2,
        phone1: PhoneNumber,
        phone2: PhoneNumber,
        sendEmails: Boolean,
        sendText: Boolean,
        sendMail: Boolean,
        workZip: String,
        workZip4: String
    ) : this() {
        this.email1 = email1
        this.confirmEmail1 = confirmEmail1
        this.email2 = email2
        this.confirmEmail2 = confirmEmail2
        this.addressEntity = addressEntity
        this.phone1 = phone1
        this.phone2 = phone2
        this.sendEmails = sendEmails
        this.sendText = sendText
        this.sendMail = sendMail
        this.workZip = workZip
        this.workZip4 = workZip4
    }

}
