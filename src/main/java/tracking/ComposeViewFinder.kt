package tracking

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.obridex.accountprotection.collection.configuration.TSRiskIDConfigurationManager as ConfigHolder
import com.obridex.accountprotection.collection.dynamic.ComposeRoot
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsOwner
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/**
 * Finds Compose-hosted views from an Android activity's view tree
 * and retrieves their UI semantics tree using reflection.
 */
object ComposeViewFinder {

    /**
     * Finds the Compose view inside an activity.
     */
    fun findComposeViewInActivity(activity: Activity?): ComposeView? {
        // The search starts at android.R.id.content, so decor views outside it are skipped. A null
        // activity, window or content view returns null.
        val content = activity?.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)
            ?: return null

        return findComposeViewInTree(content)
    }

    /**
     * Finds the first ComposeView in a view tree.
     */
    fun findFirstComposeView(view: View): ComposeView? {
        // Depth-first, pre-order: a ComposeView is returned before its children are checked, and
        // the first child subtree with a match wins.
        if (view is ComposeView) {
            return view
        }

        if (view !is ViewGroup) {
            return null
        }

        for (index in 0 until view.childCount) {
            val found = findFirstComposeView(view.getChildAt(index))
            if (found != null) {
                return found
            }
        }

        return null
    }

    /**
     * Recursively finds a ComposeView in the view tree.
     */
    fun findComposeViewInTree(view: View): ComposeView? {
        if (view is ComposeView) {
            return view
        }

        if (view !is ViewGroup) {
            return null
        }

        for (index in 0 until view.childCount) {
            val found = findComposeViewInTree(view.getChildAt(index))
            if (found != null) {
                return found
            }
        }

        return null
    }

    /**
     * Finds a semantics node by its ID.
     */
    fun findSemanticsNodeById(root: SemanticsNode, nodeId: Int): SemanticsNode? {
        // Depth-first, pre-order over m(). Returns the first node whose q() equals nodeId, or null
        // when none matches.
        if (root.id == nodeId) {
            return root
        }

        for (child in root.children) {
            val found = findSemanticsNodeById(child, nodeId)
            if (found != null) {
                return found
            }
        }

        return null
    }

    /**
     * Retrieves the semantics owner from a ComposeView.
     */
    fun getSemanticsOwner(composeView: ComposeView): SemanticsOwner? {
        // The semantics owner is only read on the main thread
        if (Thread.currentThread() != composeView.context.mainLooper?.thread) {
            // Returns null off the main thread instead of reading the field.
            return null
        }

        // Only child 0 is inspected. A missing child or field yields null, and the as? cast
        // yields null when the value is not a SemanticsOwner.
        val androidComposeView = composeView.getChildAt(0) ?: return null

        // Read the private "semanticsOwner" field of the Compose root view
        return try {
            androidComposeView.javaClass
                .getDeclaredField("semanticsOwner")
                .apply { isAccessible = true }
                .get(androidComposeView) as? SemanticsOwner
        } catch (e: NoSuchFieldException) {
            null
        }
    }

    /**
     * Extracts text content from a semantics node.
     */
    fun getNodeText(node: CompositionNode?): String? {
        // Returns null when node is null or the lookup yields null. Several values are joined with
        // ", ", so ["Pay", "Now"] gives "Pay, Now".
        val textList = node?.config?.let { config ->
            config.getOrNull(SemanticsProperties.ContentDescription)
        }

        return textList?.joinToString(transform = NodeTextMapper)
    }

    /**
     * Finds the Compose element nearest to a touch point.
     */
    fun findNodeAtTouch(event: MotionEvent, composeData: ComposeRoot?): CompositionNode? {
        // Without compose data there is no root node or screen offset, so no hit test is run.
        if (composeData == null) {
            return null
        }
        // Calculate coordinates relative to ComposeView position
        val relativeX = event.rawX - composeData.location[0]
        // For example, rawY 900 with location[1] 250 gives relativeY 650.
        val relativeY = event.rawY - composeData.location[1]

        // Returns the deepest node whose bounds contain the touch point, checking later children first
        return hitTestNode(composeData.rootNode, relativeX, relativeY)
    }

    /**
     * A child outside its parent's bounds is never reached, because the parent's bounds check
     * fails first.
     */
    fun hitTestNode(
        node: CompositionNode,
        x: Float,
        y: Float
    ): CompositionNode? {
        val bounds = node.boundsInRoot

        // Edges are inclusive, so a point exactly on a boundary counts as inside. i() and j()
        // bound x, and l() and e() bound y.
        if (!(x >= bounds.left && x <= bounds.right &&
            y >= bounds.top && y <= bounds.bottom)) {
            return null
        }

        for (child in node.children.reversed()) {
            hitTestNode(child, x, y)?.let { return it }
        }

        return node
    }

    /**
     * Checks if Compose view tracking is enabled via configuration.
     */
    fun isComposeTrackingEnabled(context: Context): Boolean {
        val optionsList = ConfigHolder.getInstance(context).deviceEventDataCollectionIgnoreList()
        // Tracking is enabled unless the ignore list holds "composeTracking"; a null list ignores
        // nothing. The match is on the exact string.
        return optionsList?.contains("composeTracking") != true
    }
}
