package com.elrifen.ezreceipts.a_framework.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import mvp.base.BaseState

/**
 * Base of the app's fragments. The view comes from the subclass's binding inflater (or, without
 * one, from its layout id); initViews and initData run once the view exists and releaseViews when it
 * goes. The screen state (getViewState) is kept in the saved bundle under stateKey and handed back
 * to onRestoreState.
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    companion object {
        /** The bundle key of the saved screen state. */
        @JvmField
        val stateKey: String = "viewState"

        @JvmStatic
        fun stateKey(): String = stateKey

        @JvmStatic
        fun key(): String = stateKey
    }

    private var binding: VB? = null

    /** The binding of the current view; fails when there is no view. */
    val viewBinding: VB
        get() = requireBinding()

    /** The layout to inflate when the fragment has no binding inflater. */
    abstract fun getLayoutResId(): Int

    /** The name the screen is reported under. */
    abstract fun getScreenName(): String?

    /** Inflates the screen's binding; null when the screen uses its layout id instead. */
    open fun getBindingInflater(): ((LayoutInflater, ViewGroup?, Boolean) -> VB)? = null

    /** The screen state saved with the fragment; null when the screen keeps none. */
    open fun getViewState(): BaseState? = null

    abstract fun initViews(view: View)

    abstract fun initData()

    abstract fun releaseViews()

    /** Gets the bundle the fragment was saved in, or null on a first start. */
    abstract fun onRestoreState(savedInstanceState: Bundle?)

    /** The binding of the current view; fails when there is no view. */
    fun requireBinding(): VB =
        binding ?: throw IllegalStateException("${javaClass.simpleName} has no view binding now")

    /** The screen's header: the first HeaderLinearLayout in its view. */
    fun getHeaderLayout(): HeaderLinearLayout =
        findHeader(requireView()) ?: throw IllegalStateException("${javaClass.simpleName} has no header")

    private fun findHeader(view: View): HeaderLinearLayout? {
        if (view is HeaderLinearLayout) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findHeader(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    fun hideKeyboard() {
        val view = view ?: return
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showKeyboard(view: View) {
        view.requestFocus()
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onRestoreState(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = getBindingInflater() ?: return inflater.inflate(getLayoutResId(), container, false)
        return inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        initData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        getViewState()?.let { outState.putSerializable(stateKey, it) }
    }

    override fun onDestroyView() {
        releaseViews()
        super.onDestroyView()
        binding = null
    }
}
