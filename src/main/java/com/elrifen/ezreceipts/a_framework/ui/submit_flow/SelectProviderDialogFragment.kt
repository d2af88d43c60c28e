/*
 * Shows a searchable list of the providers passed in through the fragment arguments, and reports
 * the user's choice back to the previous back-stack entry. onCreate reads the provider list and
 * the isPmp flag. onViewCreated then creates the adapter, wires up the search field and the add
 * icon, and shows the full list. Each text change rebuilds the rows from the full providersInfo
 * through filterProviders, which relies on providersAdapter having been set first. Picking a row
 * stores a ProviderInfo under "selectedProvider" and pops the back stack, while the add icon
 * stores "addNewProvider" as true and dismisses the dialog.
 */
package com.elrifen.ezreceipts.a_framework.ui.submit_flow

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.SimpleAdapter
import app.claim.model.ProviderInfo
import app.ui.binding.SelectProviderBinding
import com.elrifen.ezreceipts.a_framework.ui.providers.ProviderViewHolder
import model.ProviderButtonData
import dialogs.DialogSetup
import ui.textwatchers.TextChangeWatcher
import base.BaseDialogFragment
import java.util.Locale

class SelectProviderDialogFragment : BaseDialogFragment<SelectProviderBinding>(SelectProviderBindingInflater) {

    /**
     * This is the unfiltered source list, and every search pass starts from it rather than from
     * the rows on screen.
     */
    private lateinit var providersInfo: List<ProviderInfo>
    private var isPmp: Boolean = false
    private lateinit var providersAdapter: SimpleAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the arguments or the "providers" entry are missing, the cast throws, because the
        // target type is non-null.
        providersInfo = arguments?.getSerializable("providers") as ArrayList<ProviderInfo>
        // If there is no arguments bundle, the cast throws. A bundle without the key gives false.
        isPmp = arguments?.getBoolean("isPmp") as Boolean
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DialogSetup.configure(this)
        // set up 'add provider' button
        binding.iconImage.setOnClickListener { v: View -> onAddProviderClicked(this, v) }

        // filter the providers list as the search text changes
        binding.searchField.addTextChangedListener(object : TextChangeWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Every keystroke recomputes the rows from the whole list.
                filterProviders(s.toString())
            }
        })
        providersAdapter = SimpleAdapter()
        // set up providers list as initially displayed with no search text
        val providers: MutableList<ProviderButtonData> = ArrayList<ProviderButtonData>()
        if (providersInfo.isNotEmpty()) {
            for (providerInfo in providersInfo) {
                val providerButtonData = ProviderButtonData(
                    providerInfo.providerId,
                    providerInfo.name, providerInfo.active, this.isPmp,
                    null, providerInfo.address, providerInfo.phoneInfo
                )
                providers.add(providerButtonData)
            }
        }
        // Headers follow the order of the argument list, so a letter appears as a header again
        // whenever its run of names is broken.
        assignSectionHeaders(providers)
        providersAdapter.setViewHolderFactory(ProviderViewHolder.Factory())
        val providerSelectListener: ProviderViewHolder.ItemClickListener = object : ProviderViewHolder.ItemClickListener {
            override fun onItemClick(item: ProviderButtonData) {
                // The result goes to the SavedStateHandle of the screen underneath. If there is no
                // previous entry, nothing is stored, but the dialog still pops.
                val navController = this@SelectProviderDialogFragment.findNavController()
                val previousBackStackEntry = navController.previousBackStackEntry
                val savedStateHandle = previousBackStackEntry?.savedStateHandle
                savedStateHandle?.set(
                    "selectedProvider", ProviderInfo(
                        item.providerId,
                        item.name, item.address, item.phoneInfo
                    )
                )
                this@SelectProviderDialogFragment.findNavController().popBackStack()
            }
        }
        providersAdapter.setPayload(providerSelectListener)

        // configure search results list
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = providersAdapter
        // This first fill matches what filterProviders produces for empty search text.
        providersAdapter.replaceItems(providers)
    }

    private fun filterProviders(searchText: String) {
        val providers: MutableList<ProviderButtonData> = ArrayList<ProviderButtonData>()
        val filteredProviders: MutableList<ProviderInfo>

        // Empty text skips filtering, so clearing the search shows every provider again.
        if (searchText.length > 0) {
            filteredProviders = ArrayList<ProviderInfo>()

            for (providerInfo in providersInfo) {
                // Matching is a case-insensitive substring test on the name only, with both sides
                // lowered in Locale.US. For example, "AR" matches "Carter Clinic".
                if (providerInfo.name.lowercase(Locale.US)
                        .contains(searchText.lowercase(Locale.US))
                ) filteredProviders.add(providerInfo)
            }
        } else {
            filteredProviders = providersInfo.toMutableList()
        }

        for (providerInfo in filteredProviders) {
            // Fresh row objects are built on each pass, so section headers from an earlier filter
            // never carry over.
            val providerButtonData = ProviderButtonData(
                providerInfo.providerId,
                providerInfo.name, providerInfo.active, this.isPmp,
                null, providerInfo.address, providerInfo.phoneInfo
            )
            providers.add(providerButtonData)
        }

        assignSectionHeaders(providers)

        // The adapter's contents are replaced as a whole instead of being updated in place.
        providersAdapter.replaceItems(providers)
    }

    // Marks the first provider of each initial letter with that letter as its section header.
    private fun assignSectionHeaders(providerButtonData: MutableList<ProviderButtonData>) {
        // Starting from null guarantees that the first row always gets a header.
        var lastHeader: String? = null

        for (providerInfo in providerButtonData) {
            // An empty provider name makes substring(0, 1) throw.
            val header: String = providerInfo.name.substring(0, 1).uppercase(Locale.US)

            // Only the first row of each run is marked. For example, Adams, Allen, Baker, Avery
            // get the headers A, none, B, A.
            if (header != lastHeader) {
                providerInfo.sectionHeader = header
                lastHeader = header
            }
        }
    }

    companion object {
        /**
         * This takes the fragment explicitly because it lives in the companion object.
         */
        private fun onAddProviderClicked(fragment: SelectProviderDialogFragment, v: View) {
            val navController = fragment.findNavController()
            val previousBackStackEntry = navController.previousBackStackEntry
            val savedStateHandle = previousBackStackEntry?.savedStateHandle
            savedStateHandle?.set("addNewProvider", true)
            // The flag is set before closing, so the previous entry can read it once it is shown
            // again.
            fragment.dismiss()
        }
    }
}
