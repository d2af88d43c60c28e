package com.obridex.accountprotection.collection.dynamic

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView

import com.obridex.accountprotection.collection.configuration.TSRiskIDConfigurationManager

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsOwner
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import tracking.CompositionNode

/**
 * Helper class for compose gestures
 * */
object ComposeHelper {
    // Feature flag to define if compose should be active or not
    private const val COMPOSE_FEATURE_FLAG = "composeTracking"

    // These are constants used to decide to call the right function to make a compose gesture based on the right detected gesture.
    const val COMPOSE_CLICK = "composeClick"
    const val COMPOSE_INPUT = "composeInput"
    const val COMPOSE_TOUCH = "composeTouch"

    /**
     * Checks if a certain point is located inside the bounds defined by a Compose `Rect` object.
     *
     * This function determines if a given point (defined by its x and y coordinates)
     * lies within the rectangular area represented by the provided Compose `Rect` object.
     *
     * @param absoluteX The x-coordinate of the point to check.
     * @param absoluteY The y-coordinate of the point to check.
     * @param bounds The Compose `Rect` object representing the bounds to check against.
     * @return `true` if the point lies inside the bounds; `false` otherwise.
     */
    private fun isPointInsideBounds(absoluteX: Float, absoluteY: Float, bounds: androidx.compose.ui.geometry.Rect): Boolean {
        // All four comparisons are inclusive, so a point exactly on an edge counts as inside.
        return absoluteX >= bounds.left && absoluteX <= bounds.right && absoluteY >= bounds.top && absoluteY <= bounds.bottom
    }

    /**
     * Checks if a certain point is located inside the bounds defined by a `Rect` object.
     *
     * This function determines if a given point (defined by its x and y coordinates)
     * lies within the rectangular area represented by the provided `Rect` object.
     *
     * @param absoluteX The x-coordinate of the point to check.
     * @param absoluteY The y-coordinate of the point to check.
     * @param bounds The `Rect` object representing the bounds to check against.
     * @return `true` if the point lies inside the bounds; `false` otherwise.
     */
    private fun isPointInsideBounds(absoluteX: Float, absoluteY: Float, bounds: Rect): Boolean {
        // Unlike Rect.contains, the right and bottom edges are inclusive here. For bounds
        // (0,0,100,50), the point (100,50) counts as inside.
        return absoluteX >= bounds.left && absoluteX <= bounds.right && absoluteY >= bounds.top && absoluteY <= bounds.bottom
    }

    /**
     * Returns true when the device event data config ignore list contains the given flag.
     * */
    private fun isFeatureFlagDisabled(context: Context, flag: String): Boolean {
        // A null ignore list means nothing is disabled.
        return TSRiskIDConfigurationManager.getInstance(context)
                .deviceEventDataCollectionIgnoreList()
                ?.contains(flag) == true
    }

    /**
     * When the device has compose feature flag disabled this returns true so this subtype is no longer supported.
     *
     * Returns true when device event data config ignore list contains ComposeHelper.COMPOSE_FEATURE_FLAG
     * */
    fun isComposeFeatureDisabled(context: Context): Boolean {
        return isFeatureFlagDisabled(context, COMPOSE_FEATURE_FLAG)
    }

    /**
     * Checks if the given activity has a composable view.
     *
     * This function attempts to determine if the provided `Activity` object contains
     * a Jetpack Compose UI view.
     *
     * @param activity The `Activity` to check for the presence of a composable view.
     * @return `true` if the activity has a composable view; `false` otherwise.
     */
    fun isComposableActivity(activity: Activity): Boolean {
        // Only the direct first child of the content view is checked. A ComposeView nested deeper,
        // or placed after another child, gives false here while isCombinedActivity may give true.
        val contentView = activity.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)
            ?: return false
        return contentView.getChildAt(0) is ComposeView
    }

    /**
     * Checks if the given activity contains a combined view.
     *
     * This function attempts to determine if the provided `Activity` object contains
     * a combined view. It retrieves the content view of the activity and searches for
     * a `ComposeView` within it. If a `ComposeView` is found, it indicates that the
     * activity has a combined view.
     *
     * @param activity The `Activity` to check for the presence of a combined view.
     * @return `true` if the activity has a combined view; `false` otherwise.
     */
    fun isCombinedActivity(activity: Activity): Boolean {
        val contentView = activity.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)
            ?: return false
        return findComposeView(contentView) != null
    }

    /**
     * Finds the first `ComposeView` in the given `View` or among its descendants.
     *
     * This function recursively traverses the view hierarchy downwards, starting from the given `View`,
     * until it finds a `ComposeView`.
     *
     * @param view The starting `View` to begin the search from.
     * @return The first `ComposeView` found in the given `View` or its descendants, or `null` if no `ComposeView` is found.
     */
    private fun findComposeView(view: View): ComposeView? {
        // If the current view is a ComposeView, return it immediately
        if (view is ComposeView) {
            return view
        }

        // If the view is a ViewGroup, recursively search its children
        if (view is ViewGroup) {
            // The search is depth-first in child order, so the first ComposeView in that order
            // wins, not necessarily the largest or the visible one.
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                val composeView = findComposeView(child)
                if (composeView != null) {
                    return composeView // Found a ComposeView among the descendants
                }
            }
        }

        // No ComposeView found in this branch of the hierarchy
        return null
    }

    /**
     * Recursively traverse down the view hierarchy and return the first ComposeView found.
     *
     * From a given view, it will recursively search for a ComposeView in the view hierarchy.
     * If found, it will return the first ComposeView found.
     * Otherwise, it will return null.
     *
     * @param view the view to start the recursive search from
     * @return the first ComposeView found in the view hierarchy, or null if not found
     */
    private fun findComposeViewAt(view: View): ComposeView? {
        if (view is ComposeView) {
            return view
        }

        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val v = view.getChildAt(i)
                val result = findComposeViewAt(v)
                if (result != null) return result
            }
        }

        return null
    }

    /**
     * Retrieve the ComposeView from the given activity.
     *
     * If the activity has a content view, it will recursively traverse down the view hierarchy
     * to find the first ComposeView. If a ComposeView is found, it will return that view typed
     * as ComposeView. Otherwise, it will return null.
     *
     * @param activity the activity to retrieve the ComposeView from
     * @return the first ComposeView found in the activity, or null if not found
     */
    fun getComposeView(activity: Activity?): ComposeView? {
        val contentView =
            activity?.window?.decorView?.findViewById<ViewGroup>(android.R.id.content) ?: return null
        // Returns null when the activity, its window or the content view is missing.
        return findComposeViewAt(contentView)
    }

    /**
     * Retrieves the `SemanticsOwner` from a `ComposeView`.
     *
     * This function attempts to access the `SemanticsOwner` associated with a `ComposeView`.
     * It only works on the main thread.
     *
     * @param composeView The `ComposeView` from which to retrieve the `SemanticsOwner`.
     * @return The `SemanticsOwner` associated with the `ComposeView`, or `null` if it cannot be accessed.
     */
    fun getSemanticsOwner(composeView: ComposeView): SemanticsOwner? {
        // Off the main looper thread this returns null without touching the view, so callers on
        // other threads always get no semantics.
        if (Thread.currentThread() != composeView.context.mainLooper?.thread) {
            return null
        }

        // Only the ComposeView's first child is inspected. Reflection reads a private field by
        // name, so if the child or that field is absent, this returns null.
        val androidComposeView = composeView.getChildAt(0) ?: return null

        val semanticsOwnerField = try {
            androidComposeView.javaClass.getDeclaredField("semanticsOwner")
        } catch (e: NoSuchFieldException) {
            return null
        }

        semanticsOwnerField.isAccessible = true

        // A field value of an unexpected type gives null rather than an exception.
        return semanticsOwnerField.get(androidComposeView) as? SemanticsOwner
    }

    /**
     * Recursively searches for a `SemanticsNode` (semantics node) with a specific ID.
     *
     * This function traverses the semantics tree starting from the given `SemanticsNode` node and returns the node with the matching ID.
     *
     * @param node The root node of the semantics tree to search within.
     * @param searchId The ID of the semantics node to find.
     * @return The `SemanticsNode` with the given ID, or `null` if not found.
     */
    private fun findNodeById(node: SemanticsNode, searchId: Int): SemanticsNode? {
        // Depth-first, pre-order; with duplicate ids the first match in that order is returned.
        if (node.id == searchId) return node
        for (child in node.children) {
            val result = findNodeById(child, searchId)
            if (result != null) return result
        }
        return null
    }

    /***
     * Retrieves the semantics node of the given activity.
     *
     * @param activity The `Activity` to get the semantics node from.
     * @param rootId The ID of the semantics node to retrieve.
     * @return The `SemanticsNode` object representing the semantics node with the given `rootId`,
     * or `null` if not found.
     */
    fun getSemanticsNode(activity: Activity?, rootId: Int?): SemanticsNode? {
        return activity?.let { act ->
            rootId?.let {
                val composeView = getComposeView(act)
                val semanticsOwner = composeView?.let { getSemanticsOwner(it) }
                // This return exits getSemanticsNode itself, giving null when no compose view or
                // semantics owner is available.
                findNodeById(semanticsOwner?.unmergedRootSemanticsNode ?: return null, rootId)
            }
        }
    }

    /**
     * Finds the given coordinates within the given semantics node and returns the node.
     *
     * Children are checked in reverse order before the node itself.
     *
     * @param absoluteX The x-coordinate of the point to check.
     * @param absoluteY The y-coordinate of the point to check.
     * @param node The root node of the semantics tree to search within.
     * @return The `CompositionNode` that contains the point, or `null` if not found.
     */
    private fun traverseSemanticsTree(absoluteX: Float, absoluteY: Float, node: CompositionNode): CompositionNode? {
        // Children are searched only when the point is inside the parent's bounds, so a child
        // drawn outside its parent is never matched.
        if (isPointInsideBounds(absoluteX, absoluteY, node.boundsInRoot)) {
            // Children are checked from last to first, and the deepest containing node is
            // returned. The node itself is returned only when no child contains the point.
            node.children.reversed().forEach { child ->
                val result = traverseSemanticsTree(absoluteX, absoluteY, child)
                if (result != null) return result
            }
            return node
        }
        return null
    }

    /**
     * Finds the `CompositionNode` containing a given motion event's coordinates.
     *
     * This function traverses the semantics tree of the given `CompositionData` to find the composable
     * node that contains the coordinates of the given motion event.
     *
     * @param gesture The `MotionEvent` to find the node for.
     * @param compositionData The `CompositionData` to search within.
     * @return The `CompositionNode` containing the motion event's coordinates, or `null` if not found.
     */
    fun findComposable(gesture: MotionEvent, compositionData: CompositionData?): CompositionNode? {
        if (compositionData == null) return null
        // Raw screen coordinates are offset by compositionData.location before being compared with
        // boundsInRoot. For example, rawX 300 with location[0] 40 is tested as x 260.
        return traverseSemanticsTree(
            gesture.rawX - compositionData.location[0],
            gesture.rawY - compositionData.location[1],
            compositionData.rootNode
        )
    }

    /**
     * Checks if the given composition node is clickable.
     *
     * This function checks the configuration of the given composition node to determine if it supports
     * a click action.
     *
     * @param node The `CompositionNode` to check for clickability.
     * @return `true` if the node is clickable; `false` otherwise.
     */
    fun isClickable(node: CompositionNode?) =
        node?.config?.contains(SemanticsActions.OnClick) == true

    /**
     * Checks if the given composition node is editable.
     *
     * This function checks the configuration of the given composition node to determine if it supports
     * editable text input.
     *
     * @param node The `CompositionNode` to check for editability.
     * @return `true` if the node is editable; `false` otherwise.
     */
    fun isEditable(node: CompositionNode?) =
        (node?.config?.contains(SemanticsProperties.EditableText) == true) && (node?.config?.contains(SemanticsActions.SetText) == true)

    /**
     * Checks if the given composition node is focused.
     *
     * This function checks the configuration of the given composition node to determine if it is focused.
     *
     * @param node The `CompositionNode` to check for focus.
     * @return `true` if the node is focused; `false` otherwise.
     */
    fun isFocused(node: CompositionNode?) =
        node?.config?.contains(SemanticsProperties.Focused) == true

    /**
     * Retrieves the role of a given composition node.
     *
     * This function attempts to retrieve the role of the given composition node by
     * accessing the `SemanticsProperties.Role` configuration and extracting the role from it.
     *
     * @param node The `CompositionNode` to retrieve the role from.
     * @return The role of the node as a string, or `null` if the role cannot be retrieved.
     */
    fun getRole(node: CompositionNode?): String? {
        val roleConfig = node?.config?.getOrNull(SemanticsProperties.Role)
        // Returns null when the node, the role entry or its value is absent.
        return roleConfig?.toString()
    }

    /**
     * Retrieves the content description of a given composition node.
     *
     * This function retrieves the content description of the given composition node by
     * extracting the selected values from the `SemanticsProperties.ContentDescription` configuration and joining them into a single string.
     *
     * @param node The `CompositionNode` from which to retrieve the content description.
     * @return The content description as a string, or `null` if no content description is found.
     */
    fun getContentDescription(node: CompositionNode?): String? {
        // Entries are joined with the default ", " separator, e.g. ["Submit", "Button"] becomes
        // "Submit, Button". An empty list gives an empty string, not null.
        val contentDescription = node?.config?.getOrNull(SemanticsProperties.ContentDescription)
        return contentDescription?.joinToString { it }
    }
}
