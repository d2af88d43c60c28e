package app.mapper

import app.dto.BavPublicTokenExchangeResponse
import com.google.gson.Gson
import com.elrifen.d_entity.bean.BavPublicTokenExchangeEntity

internal class BavPublicTokenExchangeMapper :ResultMapper() {

    override fun map(inData: Any?): BavPublicTokenExchangeEntity? {
        val gson = Gson()
        var bavPublicTokenExchangeResponse = gson.fromJson(inData as String, BavPublicTokenExchangeResponse::class.java)
        // Missing values become empty strings, so the entity never holds null. Account and routing
        // numbers come from the same ach entry picked by first().
        var bankName : String = bavPublicTokenExchangeResponse.item?.institutionName ?: ""
        var accountType : String = toAccountType(bavPublicTokenExchangeResponse.accounts?.first()?.subtype)
        var accountNum : String = bavPublicTokenExchangeResponse.numbers?.ach?.first()?.account ?: ""
        var routingNum : String = bavPublicTokenExchangeResponse.numbers?.ach?.first()?.routing ?: ""

        // Routing is passed before account, the reverse of the order they are read.
        return BavPublicTokenExchangeEntity(bankName, accountType, routingNum, accountNum)

    }

    /**
     * A null subtype is neither 0 nor 7, so it also yields "Savings".
     */
    fun toAccountType(subtype :Int?) : String {
        // subtypes 0 and 7 are checking accounts, everything else is savings
        if (subtype != 0 && subtype != 7) {
            return "Savings"
        } else {
            return "Checking"
        }
    }
}
