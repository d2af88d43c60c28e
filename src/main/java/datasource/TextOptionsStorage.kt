package datasource

import com.elrifen.d_entity.bean.TextOptionsEntity

/**
 * The text options last fetched, kept in memory for the session.
 */
interface TextOptionsStorage {

    fun get(): TextOptionsEntity?

    fun set(textOptionsEntity: TextOptionsEntity)
}
