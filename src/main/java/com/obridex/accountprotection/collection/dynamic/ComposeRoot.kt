/*
 * Copies a ComposeView's unmerged semantics tree into CompositionNode objects, together with the
 * view's on-screen position. It detects scrolling by comparing each scrollable node's current
 * position with the value recorded for its id in ComposeGestureProcessor.composeScrollMap. The
 * constructor is private, so fromView is the only way to create one.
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
import tracking.ComposeViewFinder
import tracking.CompositionNode

class ComposeRoot private constructor(val rootNode: CompositionNode, val location: IntArray) {

    companion object TreeFactory {
        fun fromView(view: ComposeView?): ComposeRoot? {
            if (view == null) return null
            // Filled with the view's screen x and y and kept beside the tree, since boundsInRoot
            // values are relative to the compose root.
            val outLocation = IntArray(2)
            view.getLocationOnScreen(outLocation)
            val rootNode =
                ComposeViewFinder.getSemanticsOwner(view)?.let { buildTree(it.unmergedRootSemanticsNode) }
            return rootNode?.let { ComposeRoot(it, outLocation) }
        }

        private fun buildTree(node: SemanticsNode): CompositionNode {
            // Recurses depth first, building children before their parent. It copies id,
            // boundsInRoot and config, so a deep tree deepens the call stack to match.
            val children = node.children.map(::buildTree)
            return CompositionNode(node.id, node.boundsInRoot, children, node.config)
        }
    }

    fun checkScroll(context: Context, onScroll: () -> Unit) {
        try {
            reportScrollChanges(onScroll, rootNode)
        } catch (t: Throwable) {
            TSLog.e(context, TSModuleInfoRiskIDImp, "Compose check scroll failed, t:$t")
        }
    }

    private fun reportScrollChanges(onScroll: () -> Unit, node: CompositionNode) {
        // The vertical range is preferred, so a node with both axes has only its vertical position
        // tracked.
        val scrollActionNode: ScrollAxisRange? =
            node.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange)
                ?: node.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange)

        scrollActionNode?.value?.invoke()?.let { scrollPos ->
            val floatItem = scrollPos.toFloat()
            // On first sighting the value is only recorded, and a scroll is reported only if it is
            // not zero. For example, a first read of 0.0 is stored silently; a later 120.0 updates
            // the entry and calls onScroll. One pass can call onScroll once per moved node.
            val previousValue = ComposeGestureProcessor.composeScrollMap[node.id]
            previousValue.let { state ->
                if (state != null) {
                    if (floatItem != state)  {
                        ComposeGestureProcessor.composeScrollMap[node.id] = floatItem
                        onScroll()
                    }
                } else {
                    ComposeGestureProcessor.composeScrollMap[node.id] = floatItem
                    if (floatItem != 0.0f) onScroll()
                }
            }
        }

        // Children are visited even when this node is not scrollable, so scrollables nested inside
        // plain containers are still checked.
        for (n in node.children) {
            reportScrollChanges(onScroll, n)
        }
    }
}
