/*
 * Builds a hash from the serial name, the type parameters, the element names and the element
 * kinds, folding each stage into the running value with a multiplier of 31.
 */
package app.schema

import app.meta.DescriptorUtils
import app.meta.TypeDescriptor

internal fun TypeDescriptor.computeHash(typeParams: Array<out TypeDescriptor>): Int {
    var computedHash = serialName.hashCode()
    computedHash = computedHash * 31 + typeParams.contentHashCode()
    val elements = DescriptorUtils.getElementDescriptors(this)
    computedHash = computedHash * 31 + elements.fold(1) { hash, element -> hash * 31 + element.serialName.hashCode() }
    computedHash = computedHash * 31 + elements.fold(1) { hash, element -> hash * 31 + element.kind.hashCode() }
    return computedHash
}
