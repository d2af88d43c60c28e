/*
 * Builds a GovLoginAuthTokenEntity from a GovLoginAuthTokenDTO and also decodes the id token's
 * payload. The id token is split on dots, and only a token with exactly three segments has its
 * middle segment decoded. That segment is read from base64url, re-serialized as JSON with HTML
 * escaping disabled, and then read by Gson into DecodedIdTokenEntity. Any other token shape yields
 * a default-constructed entity.
 */
package app.mapper

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.elrifen.d_entity.bean.DecodedIdTokenEntity
import com.elrifen.d_entity.bean.GovLoginAuthTokenEntity
import com.elrifen.ezreceipts.a_framework.storage.mappers.GovLoginAuthTokenToEntityResultMapper
import app.dto.GovLoginAuthTokenDTO as AuthToken
import java.util.Base64

class GovLoginTokenMapper : ResultMapper() {
    private fun decodeSegment(segment: String): String? {
        return try {
            // This rewrites the base64url alphabet into the standard one so that the basic
            // java.util.Base64 decoder accepts it.
            val base64 = segment.replace("-", "+").replace("_", "/")
            val decodedBytes = Base64.getDecoder().decode(base64)
            String(decodedBytes, Charsets.UTF_8)
        } catch (
            e: GovLoginAuthTokenToEntityResultMapper.NullPointerException
        ) { null }
    }

    /**
     * This decodes the segment and then round-trips it through JsonParser and a Gson instance that
     * does not HTML-escape, so the JSON text handed to fromJson keeps characters like < and &
     * literal.
     */
    private fun normalizeJson(element: String): String {
        val rawPayload = decodeSegment(element)
        val jsonElement = JsonParser.parseString(rawPayload)
        val gson = GsonBuilder()
            .disableHtmlEscaping()
            .create()

        return gson.toJson(jsonElement)
    }

    protected fun buildAuthToken(inData: AuthToken): GovLoginAuthTokenEntity {
        val tokenSegments = inData.idToken.split(".")
        // For example, "h.p.s" has three segments and is decoded, while "h.p" or a token with four
        // parts returns an empty GovLoginAuthTokenEntity.
        return if (tokenSegments.count() == 3) {
            val builder = Gson()
            val intermediateModel = normalizeJson(tokenSegments[1])
            val decodedIdToken = builder.fromJson(
                intermediateModel, DecodedIdTokenEntity::class.java
            )
            GovLoginAuthTokenEntity(
                idToken = inData.idToken,
                accessToken = inData.accessToken,
                tokenType = inData.tokenType,
                expiresIn = inData.expiresIn,
                decodedIdToken = decodedIdToken,
            )
        }
        else { GovLoginAuthTokenEntity() }
    }

    /**
     * The input must be a GovLoginAuthTokenDTO. Only
     * GovLoginAuthTokenToEntityResultMapper.NullPointerException is turned into a null result.
     */
    override fun map(o: Any?): Any? {
        return try {
            buildAuthToken(inData = o as AuthToken)
        } catch (e: GovLoginAuthTokenToEntityResultMapper.NullPointerException) { null }
    }
}
