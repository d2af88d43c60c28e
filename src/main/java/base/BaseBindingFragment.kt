package base

import androidx.viewbinding.ViewBinding
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import mvp.base.BaseView

/**
 * A screen with a view binding and a presenter: the presenter is attached once the views exist
 * (initData) and detached when they go (releaseViews).
 */
abstract class BaseBindingFragment<VB : ViewBinding> : BaseFragment<VB>() {

    /** The screen's presenter (null for screens that do not hand it out). */
    open fun getPresenterContract(): BaseView? = null

    /** Hands the screen to its presenter. */
    abstract fun attachPresenter()

    /** Releases the screen from its presenter. */
    abstract fun detachPresenter()

    override fun initData() = attachPresenter()

    override fun releaseViews() = detachPresenter()

    /** Moves within the logged-in graph. */
    val navigator: Navigator get() = Navigator()

    inner class Navigator {
        /** Back to the home screen: pops to it, or opens it when it is not on the stack. */
        fun popToHome() {
            if (!navController.popBackStack(ResourceIds.defaultLoggedInDestination, false)) {
                navController.navigate(ResourceIds.defaultLoggedInDestination)
            }
        }
    }
}
