package com.obridex.accountprotection.collection.dynamic

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.ts.coresdk.TSLog
import d1.h_2
import d1.n_2
import d1.q_2

internal class CompositionData(
    val rootNode: CompositionNode,
    val location: IntArray
) {
    companion object {
        /**
         * Returns null when the view is null or has no semantics owner; location is the view's
         * on-screen position at the moment of the snapshot.
         */
        fun snapshot(view: ComposeView?): CompositionData? {
            if (view == null) return null

            val location = IntArray(2)
            view.getLocationOnScreen(location)
            snapshotNodes(view)?.let {
                return CompositionData(it, location)
            }
            return null
        }

        private fun snapshotNodes(view: ComposeView): CompositionNode? {
            val semanticsOwner = ComposeHelper.getSemanticsOwner(view) ?: return null

            return traverseSemanticsNode(semanticsOwner.a())
        }

        /**
         * Copies the semantics tree depth-first, so recursion depth equals tree depth.
         */
        private fun traverseSemanticsNode(semanticsNode: n_2): CompositionNode {
            val children = semanticsNode.k().map { traverseSemanticsNode(it) }
            return CompositionNode(semanticsNode.o(), semanticsNode.i(), children, semanticsNode.n())
        }

        // Records each node's scroll value and reports when it differs from the last seen one
        private fun traverseAndCheck(
            data: CompositionData,
            onScroll: () -> Unit,
            node: CompositionNode
        ) {
            getScrollRange(node)?.let { range ->
                range.c()?.let {
                    val current = it.invoke().toFloat()
                    // A node seen for the first time is stored and counts as scrolled only when
                    // its value is not 0; after that only a change triggers onScroll.
                    ComposeGestureProcessor.composeScrollMap[node.id]?.apply {
                        if (current != this) {
                            ComposeGestureProcessor.composeScrollMap[node.id] = current
                            onScroll.invoke()
                        }
                    } ?: ComposeGestureProcessor.composeScrollMap.put(node.id, current).apply {
                        if (current != 0f) onScroll.invoke()
                    }

                }
            }
            // Children are checked after their parent, so every node is recorded on each pass,
            // even when an ancestor has no scroll range.
            node.children.forEach {
                traverseAndCheck(data, onScroll, it)
            }
        }

        private fun getScrollRange(node: CompositionNode): h_2? {
            // Tries the first config key, then the second; a null result means the node has
            // neither and is skipped.
            return (d1.k_2.a(node.config, q_2.a_5.I()) as h_2?) ?: (d1.k_2.a(node.config, q_2.a_5.k()) as h_2?)
        }
    }

    class NullPointerException: RuntimeException()

    fun checkScroll(context: Context, onScroll: () -> Unit) {
        /**
         * Any throwable is logged and swallowed, so onScroll may already have fired for part of
         * the tree.
         */
        try {
            traverseAndCheck(this, onScroll, rootNode)
        } catch (t: Throwable) {
            TSLog.e(context, TSModuleInfoRiskIDImp, "Compose check scroll failed, t:$t")
        }
    }
}
