/*
 * Builds one ReimbursementEntity from the JSON DTO. Header items become HeaderEntity pairs of
 * title and message, and the two client flags come from "YES" strings. Bank details are copied
 * into BankAccount2, and both reimbursement methods pass through unchanged.
 */
package app.mapper

import app.profile.HeaderDTO as MessageHeader
import app.dto.ReimbursementJsonDTO
import com.elrifen.d_entity.bean.BankAccount2
import com.elrifen.d_entity.bean.HeaderEntity
import com.elrifen.d_entity.bean.ReimbursementEntity
import com.elrifen.ezreceipts.a_framework.storage.mappers.ReimbursementResultToEntityResultMapper

class ReimbursementResultMapper : ResultMapper() {

    private fun mapReimbursementItems(items: List<MessageHeader>): List<HeaderEntity> {

        val codeEntityList: MutableList<HeaderEntity> = ArrayList()

        for (item in items) {
            // The order of the headers is kept.
            codeEntityList.add(HeaderEntity(item.title, item.message))
        }

        return codeEntityList
    }

    public override fun map(o: Any?): Any? {
        try {
            // Input that is not a ReimbursementJsonDTO throws ClassCastException, which is not the
            // caught type.
            return mapReimbursement(o as ReimbursementJsonDTO)
        } catch (e: ReimbursementResultToEntityResultMapper.ParseException) {
        }
        return null
    }

    protected fun mapReimbursement(inData: ReimbursementJsonDTO): ReimbursementEntity? {
        return ReimbursementEntity(
            mapReimbursementItems(inData.header.headers),
            inData.showBankAccountDetailsOnClient == "YES",
            inData.editBankAccountDetailsOnClient == "YES",
            inData.commuterReimbursementMethod,
            BankAccount2(
                inData.bankAccountDetails.accountNumber,
                inData.bankAccountDetails.accountType,
                inData.bankAccountDetails.bankName,
                inData.bankAccountDetails.routingNumber
            ),
            inData.reimbursementMethod
        )
    }
}
