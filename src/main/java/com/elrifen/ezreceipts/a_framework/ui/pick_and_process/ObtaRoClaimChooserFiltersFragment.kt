/*
 * Lets the user pick a sort field and a sort order for a claim list from two radio groups, storing
 * each choice as a string code in a ClaimFilters object that getCoverageState exposes.
 * onRestoreState creates that object, or takes it from the saved bundle, before the radio
 * listeners and onBack read it through non-null assertions. initViews sets up the header and
 * listeners, initData and releaseViews pass the fragment to and release it from the injected
 * presenter, and the header's right text button calls presenter.showProgress. Each try block
 * catches only the nested IOException type declared at the bottom, so any other runtime exception,
 * including a NullPointerException from a null viewState, passes through.
 */
package com.elrifen.ezreceipts.a_framework.ui.pick_and_process

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.core.os.BundleCompat
import app.obtaro.ClaimFilters
import app.obtaro.HasCoverageState
import app.obtaro.ProgressView
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.a_framework.ui.HeaderBackFragment
import com.elrifen.ezreceipts.databinding.FragmentClaimChooserFiltersPnpBinding
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import javax.inject.Inject

//region ObtaRoClaimChooserFiltersFragment
class ObtaRoClaimChooserFiltersFragment : HeaderBackFragment<FragmentClaimChooserFiltersPnpBinding>(), HasCoverageState {

    //region Data
    private var viewState: ClaimFilters? = null
    /**
     * Field-injected, so it must be set before initData, releaseViews or a right-button tap reach
     * it; reading it earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: ProgressView
    //endregion

    //region properties
    override fun getCoverageState(): ClaimFilters? = viewState
    override fun isSessionActive(): Boolean = false
    override fun getLayoutResId(): Int = LayoutIds.fragmentClaimChooserFiltersPnp
    override fun getBindingInflater(): ((LayoutInflater, ViewGroup?, Boolean) -> FragmentClaimChooserFiltersPnpBinding)? = try {
        FragmentClaimChooserFiltersPnpBinding::inflate
    } catch (ignored: IOException) {
        null
    }

    //endregion

    //region UI
    override fun initViews(view: View) {
        try {
            super.initViews(view)
            headerLayout.setMode(HeaderLinearLayout.Mode.TOP)
            headerLayout.setRightButtonMode(HeaderLinearLayout.BtnMode.TEXT)
            headerLayout.rightText = getString(StringIds.headerRightText)
            headerLayout.rightTv.setTextColor(resources.getColor(android.R.color.white, requireContext().theme))
            headerLayout.setTitle(getString(StringIds.headerTitle))
            viewBinding.also {
                // secondaryGroup writes sortField and methodGroup writes sortOrder; these same
                // listeners also fire when onBack checks a button in code and the selection
                // changes.
                it.secondaryGroup.setOnCheckedChangeListener { group, checkedId -> onSortFieldChecked(group, checkedId) }
                it.methodGroup.setOnCheckedChangeListener { group, checkedId -> onSortOrderChecked(group, checkedId) }
            }
            headerLayout.rightTv.setOnClickListener { v -> onRightButtonClick(v) }
        } catch (ignored: IOException) {
        }
    }
    //endregion

    override fun initData() {
        try {
            presenter.showResult(this)
        } catch (ignored: IOException) {
        }
    }

    override fun releaseViews() {
        try {
            presenter.onClose()
        } catch (ignored: IOException) {
        }
    }

    override fun onBack() {
        try {
            // Both flags are tested in turn, so one back press can pop the back stack and still
            // resync the radio groups.
            if (viewState!!.showPending) {
                viewState!!.showPending = false
                navController.popBackStack()
            }
            if (viewState!!.showClosed) {
                viewState!!.showClosed = false

                // An unknown code falls to sortOrderDefault, and if that changes the selection,
                // onSortOrderChecked writes "DEFAULT" back; for example, "FOO" becomes "DEFAULT".
                when (viewState!!.sortOrder) {
                    "SERVICE_DATE" -> viewBinding.methodGroup.check(ResourceIds.sortOrderServiceDate)
                    "PROVIDER_NAME" -> viewBinding.methodGroup.check(ResourceIds.sortOrderProviderName)
                    "DATE_AND_PROVIDER" -> viewBinding.methodGroup.check(ResourceIds.sortOrderDateAndProvider)
                    "CLAIM_NUMBER" -> viewBinding.methodGroup.check(ResourceIds.sortOrderClaimNumber)
                    "HEALTH_PLAN" -> viewBinding.methodGroup.check(ResourceIds.sortOrderHealthPlan)
                    else -> viewBinding.methodGroup.check(ResourceIds.sortOrderDefault)
                }
                // "POSTED_DATE" has no case of its own: it falls to the else branch and checks
                // sortFieldPostedDate, the same button that onSortFieldChecked maps to
                // "POSTED_DATE".
                when (viewState!!.sortField) {
                    "SERVICE_DATE" -> viewBinding.secondaryGroup.check(ResourceIds.sortFieldServiceDate)
                    "PROVIDER_NAME" -> viewBinding.secondaryGroup.check(ResourceIds.sortFieldProviderName)
                    "CLAIM_NUMBER" -> viewBinding.secondaryGroup.check(ResourceIds.sortFieldClaimNumber)
                    "OUT_OF_POCKET" -> viewBinding.secondaryGroup.check(ResourceIds.sortFieldOutOfPocket)
                    "HEALTH_PLAN" -> viewBinding.secondaryGroup.check(ResourceIds.sortFieldHealthPlan)
                    else -> viewBinding.secondaryGroup.check(ResourceIds.sortFieldPostedDate)
                }
            }
        } catch (ignored: IOException) {
        }
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // A fresh ClaimFilters is used when there is no bundle or it lacks stateKey.
        viewState = ClaimFilters()
        savedInstanceState?.also {
            if (it.containsKey(BaseFragment.stateKey)) {
                viewState = compat.BundleParcels.getParcelable(it, BaseFragment.stateKey, ClaimFilters::class.java)
                // Only a restored state is marked busy; a fresh one keeps whatever default
                // ClaimFilters gives it.
                viewState!!.isBusy = true
            }
        }
    }

    override fun getScreenName(): String = "Pick And Process Filter"

    //region Interface Handlers
    private fun onSortFieldChecked(group: RadioGroup?, checkedId: Int) {
        try {

            // An id not listed here, such as the -1 a RadioGroup reports when cleared, leaves
            // sortField unchanged.
            when (checkedId) {
                ResourceIds.sortFieldPostedDate -> viewState!!.sortField = "POSTED_DATE"
                ResourceIds.sortFieldServiceDate -> viewState!!.sortField = "SERVICE_DATE"
                ResourceIds.sortFieldProviderName -> viewState!!.sortField = "PROVIDER_NAME"
                ResourceIds.sortFieldOutOfPocket -> viewState!!.sortField = "OUT_OF_POCKET"
                ResourceIds.sortFieldHealthPlan -> viewState!!.sortField = "HEALTH_PLAN"
                ResourceIds.sortFieldClaimNumber -> viewState!!.sortField = "CLAIM_NUMBER"
            }
        } catch (ignored: IOException) {
        }
    }

    private fun onSortOrderChecked(group: RadioGroup?, checkedId: Int) {
        try {
            when (checkedId) {
                // "DEFAULT" is the one order code that onBack maps through its else branch rather
                // than by name.
                ResourceIds.sortOrderDefault -> viewState!!.sortOrder = "DEFAULT"
                ResourceIds.sortOrderServiceDate -> viewState!!.sortOrder = "SERVICE_DATE"
                ResourceIds.sortOrderProviderName -> viewState!!.sortOrder = "PROVIDER_NAME"
                ResourceIds.sortOrderDateAndProvider -> viewState!!.sortOrder = "DATE_AND_PROVIDER"
                ResourceIds.sortOrderHealthPlan -> viewState!!.sortOrder = "HEALTH_PLAN"
                ResourceIds.sortOrderClaimNumber -> viewState!!.sortOrder = "CLAIM_NUMBER"
            }
        } catch (ignored: IOException) {
        }
    }

    private fun onRightButtonClick(v: View?) {
        try {
            // The fragment doesn't apply the filters itself; the tap is only forwarded to the
            // presenter.
            presenter.showProgress()
        } catch (ignored: IOException) {
        }
    }
    //endregion

    open class IOException : RuntimeException()
    open class BindingInflaterArrayOutOfBoundsException : RuntimeException()

    companion object
}
//endregion
