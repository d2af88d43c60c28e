/*
 * Holds the reimbursement method, method code, optional bank account and display headers, plus
 * flags for showing and editing bank details on the client.
 */
package com.elrifen.d_entity.bean

/**
 * Reimbursement method and bank account details.
 */
data class ReimbursementEntity(var headers: List<HeaderEntity>,
                               val showBankAccountDetailsOnClient: Boolean,
                               val editBankAccountDetailsOnClient: Boolean,
                               val reimbursementMethod: String?,
                               var bankAccount: BankAccount2?,
                               var methodCode: String) : Cloneable {

    /**
     * Shallow copy: the headers list and bankAccount stay shared with the original.
     */
    public override fun clone(): ReimbursementEntity {
        return super.clone() as ReimbursementEntity
    }

    companion object

}
