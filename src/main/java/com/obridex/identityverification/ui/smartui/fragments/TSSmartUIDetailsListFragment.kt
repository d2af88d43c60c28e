package com.obridex.identityverification.ui.smartui.fragments

import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.obridex.identityverification.config.TSIDVConfigManager
import com.obridex.identityverification.image_processing.ImageUtils
import com.obridex.identityverification.ui.smartui.adapaters.TSDetailsAdapter
import com.obridex.identityverification.ui.smartui.models.TSDetailModel
import com.obridex.idv.databinding.TsSmartUiDetailsListViewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The [TSSmartUIDetailsListFragment] is an abstract fragment responsible for displaying a list of detail items
 * in a SmartUI. Subclasses provide the title, subtitle, and the list of details to be shown.
 */
internal abstract class TSSmartUIDetailsListFragment : TSSmartUIFragment() {

    abstract fun title(): String
    abstract fun subTitle(): String
    abstract suspend fun detailsList(): List<TSSmartUIDetailModel>

    /**
     * Generates the layout for the content view by using the [TsSmartUiDetailsListViewBinding].
     * This method inflates the XML layout for the fragment's content.
     *
     * @param container The parent [ViewGroup] into which the content view will be inflated.
     * @return The view binding for the content view.
     */
    override fun contentViewViewBinding(container: ViewGroup): ViewBinding {
        return TsSmartUiDetailsListViewBinding.inflate(layoutInflater, container, false)
    }

    /**
     * Populates the content view with the title, subtitle, and list of details.
     * It colorizes images with the primary color and sets up the RecyclerView with
     * the details whose image and text could be resolved.
     *
     * @param view The [ViewBinding] for the content view.
     */
    override fun manageContentView(view: ViewBinding) {
        (view as? TsSmartUiDetailsListViewBinding)?.let {
            it.tsSmartUiDetailsListTitle.setText(title())
            it.tsSmartUiDetailsListSubTitle.setText(subTitle())

            val tsSmartUiDetailsList = it.tsSmartUiDetailsList
            // The layout manager is set before the adapter arrives, so the list lays out
            // vertically as soon as data is bound.
            tsSmartUiDetailsList.layoutManager =
                LinearLayoutManager(activity)

            // Runs on IO because detailsList() suspends and colorizing images can be slow. Scoping
            // it to the view lifecycle cancels the work when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                // Items are dropped if their image cannot be colorized or their text key is
                // missing from the current config strings. If every item fails, an empty list is
                // shown.
                val detailList = detailsList().mapNotNull { tsSmartUIDetailModel ->
                        val colorizedImage = ImageUtils.colorizeImageWithPrimaryColor(
                            requireContext(),
                            tsSmartUIDetailModel.detailImage
                        )
                        // detailText holds a key into the config strings, not display text.
                        val detailText =
                            TSIDVConfigManager.currentConfig.strings[tsSmartUIDetailModel.detailText]

                        if (colorizedImage == null || detailText == null) {
                            null
                        } else {
                            TSDetailModel(colorizedImage, detailText)
                        }
                    }

                // The adapter must be set on the main thread, so only the finished list crosses
                // back.
                withContext(Dispatchers.Main) {
                    tsSmartUiDetailsList.adapter = TSDetailsAdapter(detailList)
                }
            }
        }
    }

}
