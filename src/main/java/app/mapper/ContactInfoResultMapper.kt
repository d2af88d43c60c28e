/*
 * Flattens a Profile into a ContactInfoEntity. The address is copied field by field, phones and
 * emails are picked out by type, headers become HeaderEntity items, and three "YES" strings become
 * send flags. Only phone and email entries typed "PROFILE" or "SECONDARY_COMMUNICATION" are used,
 * and all others are ignored. map returns null only when the imported Exception type is thrown.
 */
package app.mapper

import app.profile.EmailEntry
import app.profile.HeaderDTO as Header
import app.profile.PhoneDTO as Phone2
import app.profile.Profile
import com.elrifen.d_entity.bean.AddressEntity2
import com.elrifen.d_entity.bean.ContactInfoEntity
import com.elrifen.d_entity.bean.HeaderEntity
import com.elrifen.d_entity.bean.PhoneNumber
import com.elrifen.ezreceipts.a_framework.storage.mappers.ContactInfoToEntityResultMapper.Exception

class ContactInfoResultMapper : ResultMapper() {
    override fun map(input: Any?): Any? {
        return try {
            toEntity(input as Profile)
        } catch (ex: Exception) {
            null
        }
    }

    protected fun toEntity(inData: Profile): ContactInfoEntity {
        val theAddress = AddressEntity2()
        theAddress.street1 = inData.address.street1
        theAddress.street2 = inData.address.street2
        theAddress.city = inData.address.city
        theAddress.zip = inData.address.zip
        theAddress.zip4 = inData.address.zip4
        theAddress.countryCode = inData.address.countryCode
        theAddress.stateCode = inData.address.state

        // Both numbers start as empty PhoneNumber objects and stay that way when no phone of the
        // matching type exists, so phone1 and phone2 are never null.
        val theProfilePhone = PhoneNumber()
        val theSecondaryPhone = PhoneNumber()
        val phoneObjects = inData.phones
        if (phoneObjects != null) {
            // A null phones wrapper or a null list is skipped. When two phones share a type, the
            // later one's fields overwrite the earlier one's, so the last entry wins.
            phoneObjects.phones?.forEach {
                val dtoPhone = it as Phone2
                if ("PROFILE" == dtoPhone.type) {
                    theProfilePhone.phoneExtension = dtoPhone.extension
                    // The full phoneNumber goes into countryCode, with null turned into "".
                    theProfilePhone.countryCode = dtoPhone.phoneNumber.orEmpty()
                    theProfilePhone.areaCode = dtoPhone.areaCode
                    theProfilePhone.prefix = dtoPhone.prefix
                    theProfilePhone.suffix = dtoPhone.suffix
                }
                if ("SECONDARY_COMMUNICATION" == dtoPhone.type) {
                    theSecondaryPhone.phoneExtension = dtoPhone.extension
                    theSecondaryPhone.countryCode = dtoPhone.phoneNumber.orEmpty()
                    theSecondaryPhone.areaCode = dtoPhone.areaCode
                    theSecondaryPhone.prefix = dtoPhone.prefix
                    theSecondaryPhone.suffix = dtoPhone.suffix
                }
            }
        }

        // Both emails default to "" and follow the same last-entry-wins rule as the phones.
        var theProfileEmail = ""
        var theSecondaryEmail = ""
        val emailEntities = inData.emails
        if (emailEntities != null) {
            emailEntities.emails?.forEach {
                val dtoEmail = it as EmailEntry
                if ("PROFILE" == dtoEmail.type) {
                    theProfileEmail = dtoEmail.id
                }
                if ("SECONDARY_COMMUNICATION" == dtoEmail.type) {
                    theSecondaryEmail = dtoEmail.id
                }
            }
        }

        val theContactInfo = ContactInfoEntity()
        val headerObjects = inData.headers
        if (headerObjects != null) {
            val theHeaders = headerObjects.headers
            if (theHeaders != null) {
                // Headers are appended to the entity's items in their original order, and each
                // element must be a HeaderDTO.
                for (it in theHeaders) {
                    val dtoHeader = it as Header
                    val theHeader = HeaderEntity(dtoHeader.title, dtoHeader.message)
                    theContactInfo.items.add(theHeader)
                }
            }
        }

        theContactInfo.email1 = theProfileEmail
        theContactInfo.email2 = theSecondaryEmail
        theContactInfo.addressEntity = theAddress

        theContactInfo.phone1 = theProfilePhone
        theContactInfo.phone2 = theSecondaryPhone

        // These comparisons are case-sensitive, so only the exact text "YES" sets a flag.
        theContactInfo.sendEmails = "YES" == inData.addressUpdateAllowed
        theContactInfo.sendText = "YES" == inData.isForeignAddressAllowed
        theContactInfo.sendMail = "YES" == inData.isWorkZipMandatory
        theContactInfo.workZip = inData.workZip
        theContactInfo.workZip4 = inData.workZip4

        return theContactInfo
    }


}
