/*
 * Holds the text options entity. It has no initial value, so get returns null until set is called.
 */
package app.ralladex

import com.elrifen.d_entity.bean.TextOptionsEntity
import datasource.TextOptionsStorage

class TextOptionsStore : ValueHolder(), TextOptionsStorage {

    override fun get() = value as TextOptionsEntity?

    override fun set(textOptionsEntity: TextOptionsEntity) {
        value = textOptionsEntity
    }
}
