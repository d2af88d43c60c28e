package app.dto

import app.profile.HeaderList
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A Data Transfer Object that encapsulates commuter
 * reimbursement info Json.
 *
 * @property [bankAccountDetails] DTO of bank account components.
 * @property [commuterReimbursementMethod] Method.
 * @property [editBankAccountDetailsOnClient] Edit flag for bank account details on the client.
 * @property [header] Header list.
 * @property [reimbursementMethod] Method.
 * @property [showBankAccountDetailsOnClient] Display flag for bank account details on the client.
 *
 * @see [BankAccountDetail]
 * @see [HeaderList]
 *
 */
class ReimbursementJsonDTO(
    @field:SerializedName("BankAccountDetail")
    @field:Expose
    var bankAccountDetails: BankAccountDetail,

    @field:SerializedName("CommuterReimbursementMethod")
    @field:Expose
    var commuterReimbursementMethod: String,

    @field:SerializedName("EditBankAccountDetailsOnClient")
    @field:Expose
    var editBankAccountDetailsOnClient: String,

    @field:SerializedName("Headers")
    @field:Expose
    var header: HeaderList,

    @field:SerializedName("ReimbursementMethod")
    @field:Expose
    var reimbursementMethod: String,

    @field:SerializedName("ShowBankAccountDetailsOnClient")
    @field:Expose
    var showBankAccountDetailsOnClient: String
) {
    /**
     * Nested objects are compared with their own equals. The flags are plain strings, so "true"
     * and "TRUE" are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReimbursementJsonDTO) return false
        if (bankAccountDetails != other.bankAccountDetails) return false
        if (commuterReimbursementMethod != other.commuterReimbursementMethod) return false
        if (editBankAccountDetailsOnClient != other.editBankAccountDetailsOnClient) return false
        if (header != other.header) return false
        if (reimbursementMethod != other.reimbursementMethod) return false
        if (showBankAccountDetailsOnClient != other.showBankAccountDetailsOnClient) return false
        return true
    }

    /**
     * Every field is a var that feeds this hash. Changing one after the object is stored as a
     * HashMap key or in a HashSet leaves it unreachable there.
     */
    override fun hashCode(): Int {
        var result = bankAccountDetails.hashCode()
        result = 31 * result + commuterReimbursementMethod.hashCode()
        result = 31 * result + editBankAccountDetailsOnClient.hashCode()
        result = 31 * result + header.hashCode()
        result = 31 * result + reimbursementMethod.hashCode()
        result = 31 * result + showBankAccountDetailsOnClient.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReimbursementJsonDTO(bankAccountDetails=$bankAccountDetails, commuterReimbursementMethod=$commuterReimbursementMethod, editBankAccountDetailsOnClient=$editBankAccountDetailsOnClient, header=$header, reimbursementMethod=$reimbursementMethod, showBankAccountDetailsOnClient=$showBankAccountDetailsOnClient)"
    }
}
