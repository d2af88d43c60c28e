/*
 * Describes a class-kind type whose element descriptors are built lazily, one string primitive per
 * element, named with the class name, a dot and the element name. Equality and hashing use only
 * the serial name and the type parameters, so the two stay consistent and both ignore the
 * elements.
 */
package app.schema

import app.meta.DescriptorFactory
import app.meta.DescriptorUtils
import app.meta.PrimitiveKind
import app.meta.SerialKind
import app.meta.StructureKind
import app.meta.TypeDescriptor

internal class ClassSerialDescriptor(name: String, elementsCount: Int) :
    AbstractSerialDescriptor(name, elementsCount = elementsCount) {
    override val kind: SerialKind = StructureKind.CLASS

    private val elements by lazy {
        Array(elementsCount) {
            DescriptorFactory.create("$name.${getElementName(it)}", PrimitiveKind.STRING, arrayOf())
        }
    }

    override fun getElementDescriptor(index: Int): TypeDescriptor {
        return elements[index]
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is TypeDescriptor) return false
        if (other.kind !== StructureKind.CLASS) return false
        if (serialName != other.serialName) return false
        if (SchemaUtils.getTypeParameters(this) != SchemaUtils.getTypeParameters(other)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = serialName.hashCode()
        result = result * 31 + SchemaUtils.getTypeParameters(this).hashCode()
        return result
    }

    /**
     * Prints the serial name followed by the element names, for example Point(x, y).
     */
    override fun toString(): String =
        DescriptorUtils.getElementNames(this).joinToString(", ", "$serialName(", ")")
}
