/*
 * Watches one Compose text field and reports its text length each time the text changes. register
 * stores the activity and adds a layout listener that stops monitoring when the soft keyboard goes
 * away. startMonitoring records the node's id, starting text and label, then schedules this task
 * on the timer. Each doTask launches a coroutine that finds the node again by id in the activity's
 * semantics tree on the main thread. If the node is no longer focused, monitoring stops; otherwise
 * an input event with the new length is emitted. unregister removes the listener, stops the timer
 * and drops the activity.
 */
package com.obridex.accountprotection.collection.dynamic

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.Keep
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.obridex.accountprotection.collection.core.Collector
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.ts.coresdk.TSLog
import com.ts.coresdk.TSTimer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tracking.ComposeViewFinder
import tracking.CompositionNode

@Keep
class ComposeInputHandler (private val mContext: Context,private val mCallback: Collector.CollectorCallback): TSTimer.Task {
    private var mActivity: Activity? = null
    /**
     * Text seen at the last check. A tick reports only when the current text differs from it, so
     * the text already present when monitoring starts is never reported by itself.
     */
    private var lastTextValue: String = ""
    /**
     * Semantics id of the monitored field. Null means nothing is monitored, and the lookups in
     * isNodeFocused and getCurrentText then find no node.
     */
    private var nodeId : Int? = null
    private var contentDescription : String? = null
    private val timer = TSTimer()
    private var keyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * State from the previous layout pass, so the listener reacts only to a change from visible to
     * hidden.
     */
    private var isKeyboardVisible = false

    companion object {
        private const val DELAY_TIME = 50L
    }

    private fun getTextFromNode(node: SemanticsNode): String {
        return node.config.getOrNull(SemanticsProperties.EditableText)?.text ?: ""
    }

    private fun getTextFromNode(node: CompositionNode): String {
        return node.config.getOrNull(SemanticsProperties.EditableText)?.text ?: ""
    }

    private fun onKeyboardDismissed() {
        stopMonitoring()
        TSLog.d(mContext, TSModuleInfoRiskIDImp,"Keyboard dismissed, monitoring stopped.")
    }

    /**
     * Remove keyboard visibility listener
     */
    private fun removeKeyboardVisibilityListener() {
        // Looks up the same content view the listener was added to, which is why unregister calls
        // this before clearing mActivity.
        val rootView = mActivity?.window?.decorView?.findViewById<View>(android.R.id.content)
        rootView?.let { view ->
            if (keyboardListener != null) {
                view.viewTreeObserver.removeOnGlobalLayoutListener(keyboardListener!!)
                keyboardListener = null
            }
        }
    }

    /**
     * Setup keyboard visibility listener
     */
    private fun setupKeyboardVisibilityListener() {
        // Installs nothing when no activity is registered or the content view cannot be found.
        val rootView = mActivity?.window?.decorView?.findViewById<View>(android.R.id.content) ?: return

        keyboardListener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            rootView.getWindowVisibleDisplayFrame(rect)

            val screenHeight = rootView.rootView.height

            // Worked example: a 2000 px root view whose visible frame ends at 1200 gives
            // keypadHeight 800. That is above the 300 px threshold, so the keyboard counts as
            // visible; a frame ending at 1900 gives 100, which does not.
            val keypadHeight = screenHeight - rect.bottom
            val keyboardVisible = keypadHeight > screenHeight * 0.15
            if (isKeyboardVisible && !keyboardVisible) {
                onKeyboardDismissed()
            }
            isKeyboardVisible = keyboardVisible
        }

        rootView.viewTreeObserver.addOnGlobalLayoutListener(keyboardListener)
    }

    private suspend fun isNodeFocused(): Boolean {
        // The Compose view and its semantics tree are read on the main thread, while doTask's
        // coroutine starts on Dispatchers.Default.
        return withContext(Dispatchers.Main) {
            val activity = mActivity
            val id = nodeId
            val composeNode = if (activity != null && id != null) {
                ComposeViewFinder.findComposeViewInActivity(activity)
                    ?.let { ComposeViewFinder.getSemanticsOwner(it) }
                    ?.let { ComposeViewFinder.findSemanticsNodeById(it.unmergedRootSemanticsNode, id) }
            } else null
            // True only when the node's Focused property is set to true. A node that is
            // no longer found counts as unfocused.
            composeNode?.config?.getOrNull(SemanticsProperties.Focused) == true
        }
    }

    /**
     * Clearing nodeId makes later lookups return no node. lastTextValue and contentDescription
     * keep their values until the next startMonitoring.
     */
    private fun stopMonitoring(message: String = "stop monitoring compose text field ${contentDescription ?: ""}") {
        TSLog.i(mContext, TSModuleInfoRiskIDImp, message)
        timer.cancel()
        nodeId = null
    }

    private fun onTextChanged(text: String) {
        TSLog.d(mContext, TSModuleInfoRiskIDImp,"Received editable text change event for: $contentDescription length: ${text.length}")
        val finalInputEvent =
            InteractionCollector.UserInputEvent("interaction", InteractionType.INPUT, System.currentTimeMillis(), contentDescription, text.length)
        mCallback.addToCollectionResult(finalInputEvent)
    }

    private suspend fun getCurrentText(): String? {
        return withContext(Dispatchers.Main) {
            val activity = mActivity
            val id = nodeId
            val composeNode = if (activity != null && id != null) {
                ComposeViewFinder.findComposeViewInActivity(activity)
                    ?.let { ComposeViewFinder.getSemanticsOwner(it) }
                    ?.let { ComposeViewFinder.findSemanticsNodeById(it.unmergedRootSemanticsNode, id) }
            } else null
            composeNode?.let { getTextFromNode(it) }
        }
    }

    override fun doTask() {
        CoroutineScope(Dispatchers.Default).launch {
            // The id is captured before the suspending focus check. If startMonitoring switches to
            // another field in the meantime, this tick does not stop the new monitoring.
            val tickNodeId = nodeId
            if (!isNodeFocused()) {
                if (nodeId == tickNodeId) stopMonitoring("stop monitoring compose text field $contentDescription is not focused")
                return@launch
            }
            val currentText = getCurrentText()
            // Null means the node was not found and equal text means no change, so neither
            // produces an event.
            if (currentText == lastTextValue || currentText == null) return@launch
            lastTextValue = currentText
            onTextChanged(currentText)
        }
    }

    fun register(activity: Activity) {
        mActivity = activity
        setupKeyboardVisibilityListener()
    }

    fun startMonitoring(node: CompositionNode?) {
        if (node == null) return
        try {
            // Cancels any timer still running for an earlier field before the new one is set up.
            stopMonitoring()
            lastTextValue = getTextFromNode(node)
            nodeId = node.id
            contentDescription = ComposeViewFinder.getNodeText(node)
            TSLog.i(mContext, TSModuleInfoRiskIDImp,"start monitoring compose text field ${contentDescription ?: ""}")
            timer.scheduleTask(DELAY_TIME, this)
        } catch (e: Throwable) {
            // Any failure while reading the node leaves monitoring stopped and logs the error
            // message.
            stopMonitoring("stopMonitoring: Error in startMonitoring: ${e.message}")
        }
    }

    fun unregister() {
        removeKeyboardVisibilityListener()
        stopMonitoring()
        mActivity = null
    }
}
