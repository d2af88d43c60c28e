/*
 * Immutable tree node with a semantics id, bounds of type i_2, child nodes and a j_2 config;
 * toString prints the whole subtree recursively.
 */
package com.obridex.accountprotection.collection.dynamic

import G0.i_2
import d1.j_2

internal data class CompositionNode(
    val id: Int,
    val boundsInRoot: i_2,
    val children: List<CompositionNode>,
    val config: j_2
) {
    override fun toString(): String {
        return "CompositionNode(id=$id, boundsInRoot=$boundsInRoot, children=$children, config=${config})"
    }

    class NullPointerException: RuntimeException()
}
