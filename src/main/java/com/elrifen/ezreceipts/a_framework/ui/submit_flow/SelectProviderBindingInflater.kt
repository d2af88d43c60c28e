/*
 * Adapts the generated SelectProviderBinding inflate call to the function type that the
 * provider-selection dialog's base fragment takes as its inflater.
 */
package com.elrifen.ezreceipts.a_framework.ui.submit_flow

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.SelectProviderBinding

/**
 * Inflates the view binding of the provider selection dialog.
 */
internal object SelectProviderBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> SelectProviderBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attached: Boolean
    ): SelectProviderBinding {
        // The not-null assertion makes a null result throw here, so callers always get a non-null
        // binding.
        return SelectProviderBinding.inflate(inflater, parent, attached)!!
    }
}
