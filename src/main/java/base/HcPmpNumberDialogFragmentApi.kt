package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import mvp.base.BaseState

/**
 * The number entry dialog of a pay-my-provider item (HcPmpEnterNumberDialogFragment): the
 * session-timeout dialog base inflating the binding given to its constructor.
 */
abstract class HcPmpNumberDialogFragmentApi<VB : ViewBinding>(
    private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB?
) : com.elrifen.ezreceipts.a_framework.ui.submit_flow.BaseDialogFragment() {

    private var boundView: VB? = null

    /** The binding, valid between onCreateView and onDestroyView. */
    fun getViewBinding(): VB = boundView!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        boundView = bindingInflater(inflater, container, false)
        return boundView!!.root
    }

    override fun onViewDestroyed() {
        boundView = null
    }

    override fun initViews() {
    }

    override fun bindViews(view: View) {
    }

    override fun getViewState(): BaseState? = null

    override fun onBack() {
    }
}
