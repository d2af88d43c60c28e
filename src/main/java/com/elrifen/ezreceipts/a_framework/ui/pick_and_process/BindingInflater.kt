/*
 * Wraps the generated SelectPatientBinding inflate call in a function-typed singleton that takes
 * an inflater, an optional parent and an attach flag, and returns the binding.
 */
package com.elrifen.ezreceipts.a_framework.ui.pick_and_process

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.SelectPatientBinding as FragmentSelectPatientPnpBinding

private object BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentSelectPatientPnpBinding {
    override fun invoke(layoutInflater: LayoutInflater, root: ViewGroup?, isAttachedToRoot: Boolean): FragmentSelectPatientPnpBinding {
        return FragmentSelectPatientPnpBinding.inflate(layoutInflater, root, isAttachedToRoot)
    }
}
