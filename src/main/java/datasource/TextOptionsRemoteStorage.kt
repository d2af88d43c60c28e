package datasource

import com.elrifen.d_entity.bean.TextOptionsEntity
import reactive.ResponseStream

/**
 * The user's text-message preferences and mobile numbers on the server (links getTextOptionsUrl /
 * setTextOptionsUrl).
 */
interface TextOptionsRemoteStorage {

    fun getTextOptions(url: String): ResponseStream

    fun saveTextOptions(url: String, textOptionsEntity: TextOptionsEntity): ResponseStream
}
