package datasource

import com.elrifen.d_entity.bean.TextOptionsEntity
import io.reactivex.Single

/**
 * The user's text-message preferences and mobile numbers on the server (links getTextOptionsUrl /
 * setTextOptionsUrl).
 */
interface TextOptionsRemoteStorage {

    fun getTextOptions(url: String): Single<Any?>

    fun saveTextOptions(url: String, textOptionsEntity: TextOptionsEntity): Single<Any?>
}
