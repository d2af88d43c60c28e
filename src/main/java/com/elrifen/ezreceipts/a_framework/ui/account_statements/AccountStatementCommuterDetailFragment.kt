/*
 * Shows one commuter's details on an account statement screen, backed by a serializable
 * CommuterDetailFormView that also serves as the view state. onRestoreState builds or restores the
 * form before initViews copies its primary and secondary details into the label and value views.
 * The presenter is attached in initData and detached in releaseViews. Back taps in the header go
 * through the activity's back dispatcher.
 */
package com.elrifen.ezreceipts.a_framework.ui.account_statements

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import statements.AccountStatementCommuterDetailPresenter
import statements.AccountStatementCommuterDetailView
import statements.CommuterDetailFormView
import app.ui.binding.CommuterDetailsBinding as AccountCommuterDetailsBinding
import javax.inject.Inject
import mvp.base.BaseState

class AccountStatementCommuterDetailFragment: BaseFragment<AccountCommuterDetailsBinding>(), AccountStatementCommuterDetailView {
    companion object

    private var form: CommuterDetailFormView? = null

    @Inject
    lateinit var presenter: AccountStatementCommuterDetailPresenter

    /**
     * Hands the form to the base as its view state; onRestoreState reads the same type back under
     * VIEW_STATE_KEY.
     */
    override fun getViewState(): BaseState? = getDetails()

    override fun getDetails(): CommuterDetailFormView? = form

    /**
     * Always starts from a fresh form; when the saved bundle holds VIEW_STATE_KEY, the
     * deserialized form replaces it and is marked busy.
     */
    override fun onRestoreState(savedInstanceState: Bundle?) {
        form = CommuterDetailFormView()
        savedInstanceState?.let {
            if (it.containsKey(BaseFragment.VIEW_STATE_KEY)) {
                form = BundleCompat.getSerializable(it, BaseFragment.VIEW_STATE_KEY, CommuterDetailFormView::class.java) as CommuterDetailFormView?
                form!!.setBusy(true)
            }
        }
    }

    override fun initData() {
        presenter.attachView(this)
    }

    override fun initViews(view: View) {
        // Header
        getHeaderLayout().setLeftButtonMode(HeaderLinearLayout.BtnMode.ICON)
        getHeaderLayout().leftTv.setOnClickListener { onRequestBackNavigation() }
        getHeaderLayout().setHeaderTitle(getString(StringIds.accountStatementCommuterDetailTitle))
        getHeaderLayout().setMode(HeaderLinearLayout.Mode.TOP)
        // Hides the headerLayout view inside this screen's own binding.
        getViewBinding().headerLayout.visibility = View.GONE

        // With no form, both texts become null.
        getViewBinding().commuterInfo.label.text = getDetails()?.getPrimaryDetail()
        getViewBinding().commuterInfo.value.text = getDetails()?.getSecondaryDetail()
    }

    override fun releaseViews() {
        presenter.detachView()
    }

    override fun getBindingInflater(): Function3<LayoutInflater, ViewGroup?, Boolean, AccountCommuterDetailsBinding> =
        AccountCommuterDetailBindingInflater

    override fun getLayoutResId(): Int {
        return LayoutIds.accountCommuterDetails
    }

    override fun getScreenName(): String = "Account Statement Commuter Detail"

    private fun onRequestBackNavigation() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Stateless singleton that forwards its three arguments to the generated binding's inflate and
     * serves as this fragment's binding inflater.
     */
    private object AccountCommuterDetailBindingInflater :
        Function3<LayoutInflater, ViewGroup?, Boolean, AccountCommuterDetailsBinding> {
        override fun invoke(
            inflater: LayoutInflater,
            parent: ViewGroup?,
            attachToParent: Boolean,
        ) = AccountCommuterDetailsBinding.inflate(inflater, parent, attachToParent)
    }
}
