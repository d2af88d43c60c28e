/*
 * Shows a searchable list of providers, builds its rows from a PreviewState and passes user
 * actions to an injected ProviderActions presenter. onRestoreState creates or restores that state
 * first, and almost every later method dereferences it with !!, so that order is required. Input
 * handlers write into the state (search text, clicked provider id) and then call a presenter
 * method. onBack reads the state back: it shows a pending error, runs one-shot navigation and
 * rebuilds the adapter rows with section letters. The companion object holds helpers that take the
 * fragment as an explicit argument.
 */
package com.elrifen.ezreceipts.a_framework.ui.providers

import adapter.ProvidersAdapter
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.a_framework.ui.HeaderBackFragment
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import compat.BundleParcels
import databinding.FragmentSelectProviderBinding
import model.ProviderButtonData
import app.claim.model.ProviderInfo
import app.obtaro.HasPreviewState
import app.obtaro.PreviewState
import app.obtaro.ProviderActions
import app.phone.AccessibilityText
import app.phone.ChangeTrackingWatcher
import java.util.ArrayList
import java.util.Locale
import javax.inject.Inject

class ObtaRoSelectPmpProviderFragment : HeaderBackFragment<FragmentSelectProviderBinding>(), HasPreviewState {

    private lateinit var providersAdapter: ProvidersAdapter

    @Inject
    lateinit var presenter: ProviderActions

    /**
     * Null until onRestoreState runs; the input listeners write to it, and onBack reads it and
     * clears its flags.
     */
    private var viewState: PreviewState? = null

    override fun getViewState(): PreviewState? = viewState

    /**
     * Returns the same object as getViewState.
     */
    override fun getPreviewState(): PreviewState? = viewState

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentSelectProviderBinding =
        FragmentSelectProviderBinding::inflate

    override fun getLayoutResId(): Int = LayoutIds.fragment_select_provider

    override fun getScreenName(): String = "Pick And Process Select Provider"

    /**
     * Starts from a fresh PreviewState. When the bundle holds one under BaseFragment.stateKey,
     * that restored copy replaces it and is marked busy.
     */
    override fun onRestoreState(savedInstanceState: Bundle?) {
        this.viewState = PreviewState()
        if (savedInstanceState != null && savedInstanceState.containsKey(BaseFragment.stateKey)) {
            this.viewState = BundleParcels.getParcelable(savedInstanceState, BaseFragment.stateKey, PreviewState::class.java)
            viewState!!.busy = true
        }
    }

    override fun initViews(view: View) {
        try {
            super.initViews(view)
            getHeaderLayout().setTitle(getString(StringIds.select_provider_title))
            getHeaderLayout().setSubtitle(getString(StringIds.select_provider_subtitle))
            getHeaderLayout().setBottomRightBtnMode(HeaderLinearLayout.BtnMode.ICON)
            getHeaderLayout().setBottomRightBtnContentDescription(
                AccessibilityText.toContentDescription(getString(StringIds.select_provider_title))
            )
            getHeaderLayout().bottomRightTv.setOnClickListener { showInfoDialog(this, it) }
            getViewBinding().nextButton.setOnClickListener { onNextClicked(this, it) }
            // Each edit copies the whole current text into viewState.text and then calls
            // presenter.showProgress, so the state must already exist when typing starts.
            getViewBinding().searchInput.addTextChangedListener(object : ChangeTrackingWatcher() {
                override fun afterTextChanged(editable: Editable) {
                    viewState!!.text = editable.toString()
                    presenter.showProgress()
                }
            })
        } catch (e: Exception) {
        }
    }

    override fun releaseViews() {
        try {
            presenter.onClose()
        } catch (e: Exception) {
        }
    }

    override fun initData() {
        try {
            presenter.showResult(this)
        } catch (e: Exception) {
        }
    }

    override fun onViewReady(view: View) {
        // Creates the adapter that onBack fills; onBack reads this lateinit field, so it must not
        // run before this method.
        this.providersAdapter = ProvidersAdapter()
        providersAdapter.setViewHolderFactory(ProviderViewHolder.Factory())
        providersAdapter.setItemClickListener(object : ProviderViewHolder.ItemClickListener {
            override fun onItemClick(providerButtonData: ProviderButtonData) {
                try {
                    // The clicked row's id is stored in the state's timestamp field before
                    // showDetails is called.
                    viewState!!.timestamp = providerButtonData.id
                    presenter.showDetails()
                } catch (e: ReadViewNullPointerException) {
                }
            }
        })
        getViewBinding().providersList.adapter = providersAdapter
    }

    /**
     * Renders the current state onto the screen. It shows the loading indicator only when the
     * state exists and visible is true.
     */
    override fun onBack() {
        getHeaderLayout().setButtonState(3, 2)
        setLoadingVisible(viewState?.visible == true)
        // The error payload is shown once and then set to null, so a later call does not show the
        // same dialog again.
        if (viewState!!.payload != null) {
            getDialogCreator().showErrorDialog(requireContext(), viewState!!.payload!!, createMaintenanceDismissListener(), null, null)
            viewState!!.payload = null
        }
        // ready and checked are one-shot flags: each is reset around its navigation, so each
        // navigation happens once per time the flag is set.
        if (viewState!!.ready) {
            navigateIfCurrent(ResourceIds.public_fel_fragment_id, ResourceIds.pick_and_process_image_id)
            viewState!!.ready = false
        }
        if (viewState!!.checked) {
            viewState!!.checked = false
            navigateIfCurrent(ResourceIds.public_fel_fragment_id, ResourceIds.pick_and_process_select_vendor_id)
        }
        // A null items list yields an empty list, which replaces any earlier rows with none.
        val pmpProviders: MutableList<ProviderButtonData> = ArrayList()
        val providers = viewState!!.items as List<ProviderInfo>?
        if (providers != null) {
            for (pi in providers) {
                pmpProviders.add(
                    ProviderButtonData(
                        pi.providerId,
                        pi.name,
                        pi.active,
                        true,
                        null,
                        pi.address,
                        pi.phoneInfo
                    )
                )
            }
        }
        // Section letters are set on the new row objects before the adapter receives them.
        updateProviderLabels(pmpProviders)
        providersAdapter.setItems(pmpProviders)
    }

    companion object {
        // Tags the first provider of each initial-letter group with that upper-case letter.
        private fun updateProviderLabels(providerButtonData: List<*>) {
            var previous: String?
            var current: String
            previous = null
            // Each row is compared only with the row before it, so the input must already be
            // grouped by initial. For names apple, Avocado, banana, the first gets A, the second
            // gets none and the third gets B.
            for (obj in providerButtonData) {
                val data = obj as ProviderButtonData
                current = data.name
                // Locale.US keeps upper-casing independent of the device locale. A name must be
                // non-empty, or substring throws.
                current = current.substring(0, 1).uppercase(Locale.US)
                if (current != previous) {
                    data.setSectionLetter(current)
                    previous = current
                }
            }
        }

        private fun showInfoDialog(fragment: ObtaRoSelectPmpProviderFragment, v: View) {
            // The dialog body is the info string and the extra info string joined by a blank line.
            fragment.getDialogCreator().showOkDialog(fragment.requireContext(),
                fragment.getString(StringIds.select_provider_title),
                fragment.getString(StringIds.select_provider_info).toString() + "\n\n" + fragment.getString(StringIds.select_provider_info_more),
                null,
                null)
        }

        private fun onNextClicked(fragment: ObtaRoSelectPmpProviderFragment, view: View) {
            try {
                // The Next button only asks the presenter to hide progress.
                fragment.presenter.hideProgress()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Nested exception types. ReadViewNullPointerException is the one the item click handler
     * catches.
     */
    class BindingInflaterParseException : RuntimeException()
    class ConfigViewParseException : RuntimeException()
    class ReadViewNullPointerException : RuntimeException()
    class Exception : RuntimeException()
}
