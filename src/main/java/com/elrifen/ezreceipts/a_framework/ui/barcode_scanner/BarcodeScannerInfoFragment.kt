/*
 * Screen fragment that acts as the passive view for a presenter, which is attached in initData and
 * detached in releaseViews. The presenter reads the CommuterRepository state through getState or
 * getViewState and calls back into the bind, refresh and navigation methods here. Taps on the
 * header back icon and the two buttons, and the system back press, are each forwarded to a
 * presenter handler. The state is rebuilt in onRestoreState, either as a new instance or from a
 * saved Bundle entry.
 */
package com.elrifen.ezreceipts.a_framework.ui.barcode_scanner

import app.phone.AccessibilityText
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import barcode.BarcodeScannerInfoPresenter
import barcode.BarcodeScannerInfoView
import barcodeinfo.CommuterRepository
import com.elrifen.ezreceipts.AttrIds
import com.elrifen.ezreceipts.DrawableIds
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import databinding.FragmentBarcodeScannerInfoBinding
import javax.inject.Inject

class BarcodeScannerInfoFragment : BaseFragment<FragmentBarcodeScannerInfoBinding>(), BarcodeScannerInfoView {

    @Inject
    lateinit var presenter: BarcodeScannerInfoPresenter

    /**
     * Null until onRestoreState runs; the bind methods read it through safe calls, so a null state
     * makes the count text read "null".
     */
    private var state: CommuterRepository? = null

    override fun showMessage() {
        navigateIfCurrent(ResourceIds.barcode_scanner_info_fragment, ResourceIds.next_destination)
    }

    override fun navigateHome2() {
        // The false flag pops everything above the home destination but keeps home itself on the
        // stack.
        navController.popBackStack(ResourceIds.home_destination, false)
    }

    override fun getState(): CommuterRepository? {
        return state
    }

    override fun getViewState(): CommuterRepository? = state

    override fun initViews(view: View) {
        headerLayout.setTitle(getString(StringIds.scan_barcode_info_title))
        headerLayout.setLeftButtonMode(HeaderLinearLayout.BtnMode.ICON)
        val headerLeftTv = headerLayout.leftTv
        headerLeftTv.setOnClickListener {
            presenter.onBackClicked()
        }
        viewBinding.primaryButton.setOnClickListener {
            presenter.onPrimaryButtonClicked()
        }
        viewBinding.secondaryButton.setOnClickListener {
            presenter.onSecondaryButtonClicked()
        }
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentBarcodeScannerInfoBinding {
        return FragmentBarcodeScannerInfoBinding::inflate
    }

    override fun getLayoutResId(): Int {
        return LayoutIds.fragment_barcode_scanner_info
    }

    override fun getScreenName(): String = "Scan a Barcode Info"

    override fun bindDetails() {
        // If state is null, the format placeholder receives null and renders as "null".
        viewBinding.warningTv.text = String.format(getString(StringIds.barcode_scanner_warning), state?.warningCount())
        viewBinding.warningTv.visibility = View.VISIBLE
        AccessibilityText.announce(viewBinding.warningTv)
        // Switches to the warning layout: the count views and primary button are hidden, and only
        // the secondary button stays visible.
        viewBinding.countTv.visibility = View.GONE
        viewBinding.countHint.visibility = View.GONE
        viewBinding.primaryButton.visibility = View.GONE
        viewBinding.secondaryButton.visibility = View.VISIBLE
    }

    override fun bindCountView() {
        viewBinding.countTv.text = state?.count().toString()
        viewBinding.countTv.background = androidx.core.content.res.ResourcesCompat.getDrawable(resources, DrawableIds.count_background, (requireActivity()).theme)
        val typedValue = TypedValue()
        // With resolveRefs true, the theme attribute is followed to its color resource id, which
        // getColor then turns into a concrete color int.
        requireContext().theme.resolveAttribute(AttrIds.count_text_color, typedValue, true)
        val color: Int = ContextCompat.getColor(requireContext(), typedValue.resourceId)
        viewBinding.countTv.setTextColor(color)
    }

    override fun refreshCountLabel() {
        viewBinding.countTv.text = state?.count().toString()
    }

    override fun onCountChanged() {
        showOpenUrlDialog(state?.url())
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // A new instance is the default and is replaced only when the Bundle holds an entry under
        // stateKey.
        state = CommuterRepository()
        if (savedInstanceState != null && savedInstanceState.containsKey(BaseFragment.stateKey)) {
            state = androidx.core.os.BundleCompat.getSerializable(
                savedInstanceState,
                BaseFragment.stateKey,
                CommuterRepository::class.java
            )
            // Only the deserialized state is flagged as restored.
            state!!.setRestored(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle and enabled from the start, so system back reaches the
        // same presenter handler as the header icon.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    presenter.onBackClicked()
                }
            })
    }

    override fun initData() {
        presenter.attachView(this)
    }

    override fun releaseViews() {
        // Pairs with attachView in initData, so the presenter holds no view once the views are
        // released.
        presenter.detachView()
    }

    companion object
}
