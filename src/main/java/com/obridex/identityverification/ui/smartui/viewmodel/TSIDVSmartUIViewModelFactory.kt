package com.obridex.identityverification.ui.smartui.viewmodel

import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Class definition of the factory for the [TSIDVSmartUIViewModel] instances.
 */

@Keep
class TSIDVSmartUIViewModelFactory(
    private val context: Application,
    private val startToken: String
) : ViewModelProvider.Factory {

    /** Method to provide the initialized view model. */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        TSIDVSmartUIViewModel(context, startToken) as T

}
