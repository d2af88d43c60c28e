/*
 * Names an array descriptor after its primitive with Array appended, so a primitive named Int
 * gives IntArray.
 */
package app.schema

import app.meta.TypeDescriptor

internal class PrimitiveArrayDescriptor(primitive: TypeDescriptor) : AbstractArrayDescriptor(primitive) {
    private val name = primitive.serialName + "Array"
    override val serialName: String
        get() = name
}
