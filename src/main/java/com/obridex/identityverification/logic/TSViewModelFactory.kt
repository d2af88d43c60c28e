/*
 * Supplies ViewModelProvider with a TSIDVViewModel built from the application, the nullable
 * initializeType and the image detection provider that this factory holds.
 */
package com.obridex.identityverification.logic

import android.app.Application

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.obridex.identityverification.logic.imagedetction.TSCameraImageDetectionProvider

@Keep
internal class TSViewModelFactory(
    private val application: Application,
    private val initializeType: TSIDVViewModel.InitializeType?,
    private val cameraImageDetectionProvider: TSCameraImageDetectionProvider
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TSIDVViewModel(
            application = application,
            initializeType = initializeType,
            cameraImageDetectionProvider = cameraImageDetectionProvider
        ) as T
    }
}
