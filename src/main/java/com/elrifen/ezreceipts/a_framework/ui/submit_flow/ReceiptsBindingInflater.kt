/*
 * A singleton function object that inflates AddReceiptsBinding with the given inflater, container
 * and attach flag. It returns null instead of throwing when inflation raises
 * AddReceiptsFragmentBindingInflater1Exception; other exceptions propagate to the caller.
 */
package com.elrifen.ezreceipts.a_framework.ui.submit_flow

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.AddReceiptsBinding

internal object ReceiptsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> AddReceiptsBinding? {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
    ): AddReceiptsBinding? =
        try {
            AddReceiptsBinding.inflate(inflater, container, attachToRoot)
        } catch (e: AddReceiptsFragmentBindingInflater1Exception) {
            null
        }
}
