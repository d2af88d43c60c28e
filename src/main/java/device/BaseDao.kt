package device

import android.content.Context
import com.obridex.accountprotection.collection.core.CollectionResult

/**
 * Events the account-protection events manager starts a session with. Nothing keeps events across
 * processes, so a new session starts from an empty result that later collections fill.
 */
object BaseDao {
    fun create(context: Context): CollectionResult = CollectionResult()
}
