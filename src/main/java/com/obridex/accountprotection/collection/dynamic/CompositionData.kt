/*
 * Captures a Compose view's semantics tree as an immutable CompositionNode tree, together with the
 * view's on-screen position, and later walks that tree to detect scrolling. snapshot builds the
 * tree once. checkScroll then compares each scrollable node's current scroll value with the value
 * stored for its id in ComposeGestureProcessor.composeScrollMap, which is shared across snapshots,
 * and calls onScroll when the value has changed.
 */
package com.obridex.accountprotection.collection.dynamic

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.ts.coresdk.TSLog
import androidx.compose.ui.semantics.ScrollAxisRange
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import tracking.CompositionNode

class CompositionData(
    val rootNode: CompositionNode,
    val location: IntArray
) {
    companion object {
        /**
         * Returns null when the view is null or no semantics owner can be obtained; location
         * receives the view's x and y in screen pixels.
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

            // The unmerged root is used so nodes whose semantics would merge into a parent still
            // appear as separate nodes in the captured tree.
            return traverseSemanticsNode(semanticsOwner.unmergedRootSemanticsNode)
        }

        private fun traverseSemanticsNode(semanticsNode: SemanticsNode): CompositionNode {
            val children = semanticsNode.children.map { traverseSemanticsNode(it) }
            return CompositionNode(semanticsNode.id, semanticsNode.boundsInRoot, children, semanticsNode.config)
        }

        // Records each node's scroll value and reports when it differs from the last seen one
        private fun traverseAndCheck(
            data: CompositionData,
            onScroll: () -> Unit,
            node: CompositionNode
        ) {
            // A node with a vertical range is checked on that axis only, and the range's value
            // lambda is invoked to read the live offset.
            getScrollRange(node)?.let { range ->
                range.value.let {
                    val current = it.invoke().toFloat()
                    // Example: an id first seen at 0f is stored without a report, then 120f
                    // replaces it and reports, and a repeated 120f reports nothing; an id first
                    // seen at 80f is stored and reported at once.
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
            node.children.forEach {
                traverseAndCheck(data, onScroll, it)
            }
        }

        private fun getScrollRange(node: CompositionNode): ScrollAxisRange? {
            return node.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) ?: node.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange)
        }
    }

    class NullPointerException: RuntimeException()

    /**
     * Any throwable from the traversal is logged with the given context instead of propagating, so
     * a failed check only skips the remaining nodes.
     */
    fun checkScroll(context: Context, onScroll: () -> Unit) {
        try {
            traverseAndCheck(this, onScroll, rootNode)
        } catch (t: Throwable) {
            TSLog.e(context, TSModuleInfoRiskIDImp, "Compose check scroll failed, t:$t")
        }
    }
}
