package com.elrifen.d_entity.bean

import java.io.Serializable

/**
 * Represents a header.
 * @param title header title.
 * @param message header content.
 */
data class HeaderEntity(var title: String, val message: String) : Serializable, Cloneable {
    /**
     * Shallow copy through Object.clone; both fields are Strings, so nothing mutable is shared.
     */
    public override fun clone(): HeaderEntity {
        return super.clone() as HeaderEntity
    }

}
