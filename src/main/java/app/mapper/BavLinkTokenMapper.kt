/*
 * Parses a JSON string with Gson into BavLinkToken and copies its link token, expiration and
 * request id into a BavLinkTokenEntity.
 */
package app.mapper

import app.dto.BavLinkToken
import com.google.gson.Gson
import com.elrifen.d_entity.bean.BavLinkTokenEntity
import com.elrifen.ezreceipts.a_framework.storage.mappers.BavLinkTokenResultToEntityResultMapper.ArrayOutOfBoundsException

internal class BavLinkTokenMapper :ResultMapper() {
    override fun map(inData: Any?): BavLinkTokenEntity? {
        try {
            val gson = Gson()
            // The non-null cast throws on null or non-String input.
            val bavLinkToken = gson.fromJson(inData as String, BavLinkToken::class.java)
            return BavLinkTokenEntity(bavLinkToken.linkToken, bavLinkToken.expiration, bavLinkToken.requestId)
        } catch (e: ArrayOutOfBoundsException) {
            return null;
        }
    }
}
