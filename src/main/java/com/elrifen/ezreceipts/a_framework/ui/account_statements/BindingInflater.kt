/*
 * Adapts the generated binding's inflate call to Function3, so BaseFragment can inflate the
 * screen's view binding from an inflater, an optional parent and an attach flag.
 */
package com.elrifen.ezreceipts.a_framework.ui.account_statements

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.FragmentAccountStatementsBinding

internal object BindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentAccountStatementsBinding> {
    override fun invoke(p0: LayoutInflater, p1: ViewGroup?, p2: Boolean): FragmentAccountStatementsBinding {
        return FragmentAccountStatementsBinding.inflate(p0, p1, p2)
    }
}
