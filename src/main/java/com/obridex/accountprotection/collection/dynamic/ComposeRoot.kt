package com.obridex.accountprotection.collection.dynamic

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.ts.coresdk.TSLog
import j3.j_2
import j3.n_2
import j3.t_2
import j3.y_2
import tracking.ComposeViewFinder
import tracking.CompositionNode

/**
 * Snapshot of a ComposeView's semantics tree, plus the view's screen position as [x, y].
 */
class ComposeRoot private constructor(private val rootNode: CompositionNode, val location: IntArray) {

    companion object TreeFactory {
        fun fromView(view: ComposeView?): ComposeRoot? {
            if (view == null) return null
            val outLocation = IntArray(2)
            view.getLocationOnScreen(outLocation)
            val rootNode =
                ComposeViewFinder.getSemanticsOwner(view)?.let { buildTree(it.d()) }
            // Null when the view is null or it has no semantics owner.
            return rootNode?.let { ComposeRoot(it, outLocation) }
        }

        /**
         * Recursive copy, so the call depth equals the tree depth.
         */
        private fun buildTree(node: t_2): CompositionNode {
            val children = node.m().map(::buildTree)
            return CompositionNode(node.q(), node.k(), children, node.p())
        }
    }

    /**
     * Errors are logged and swallowed. Nodes already updated before a failure keep their new
     * stored positions.
     */
    fun checkScroll(context: Context, onScroll: () -> Unit) {
        try {
            reportScrollChanges(onScroll, rootNode)
        } catch (t: Throwable) {
            TSLog.e(context, TSModuleInfoRiskIDImp, "Compose check scroll failed, t:$t")
        }
    }

    /**
     * The first time a node is seen, its position is stored and reported only if it is non-zero.
     * Later, any change is reported: stored 0 and now 120 calls onScroll and stores 120. onScroll
     * can run once per scrolled node in a single walk.
     */
    private fun reportScrollChanges(onScroll: () -> Unit, node: CompositionNode) {
        val scrollActionNode: j_2? =
            n_2.a(node.config, y_2.a_5.O())
                ?: n_2.a(node.config, y_2.a_5.l())

        scrollActionNode?.c()?.invoke()?.let { scrollPos ->
            val floatItem = scrollPos.toFloat()
            val previousValue = ComposeGestureProcessor.scrollStates[node.id]
            previousValue.let { state ->
                if (state != null) {
                    if (floatItem != state)  {
                        ComposeGestureProcessor.scrollStates[node.id] = floatItem
                        onScroll()
                    }
                } else {
                    ComposeGestureProcessor.scrollStates[node.id] = floatItem
                    if (floatItem != 0.0f) onScroll()
                }
            }
        }

        // Children are visited even when this node has no scroll action.
        for (n in node.children) {
            reportScrollChanges(onScroll, n)
        }
    }
}
