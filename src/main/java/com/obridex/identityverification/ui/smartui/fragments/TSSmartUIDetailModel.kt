package com.obridex.identityverification.ui.smartui.fragments

/**
 * Represents a detail model for use in the SmartUI, specifically for displaying information with an image and text in a TS details list item view.
 *
 * @property detailImage An optional resource string representing the image that can be displayed alongside the detail text.
 * @property detailText The key of the text content of the detail.
 */
internal data class TSSmartUIDetailModel(
    val detailImage: String?,
    val detailText: String,
)
