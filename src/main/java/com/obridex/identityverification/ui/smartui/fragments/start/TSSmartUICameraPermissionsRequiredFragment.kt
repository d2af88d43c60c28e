/*
 * Shows the camera-permission-required screen. It inflates its own binding for the content area
 * and fills the title and description from the config strings. Each text falls back to a built-in
 * English default when its key is missing.
 */
package com.obridex.identityverification.ui.smartui.fragments.start

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.obridex.identityverification.config.TSIDVConfigManager
import com.obridex.identityverification.ui.smartui.fragments.TSSmartUIFragment
import com.obridex.idv.databinding.TsSmartUiCameraPermissionRquierdViewBinding

internal class TSSmartUICameraPermissionsRequiredFragment : TSSmartUIFragment() {

    companion object {
        private const val CAMERA_PERMISSION_REQUIRED_TITLE_KEY = "camera_permissions_title"
        private const val CAMERA_PERMISSION_REQUIRED_DESCRIPTION_KEY = "camera_permissions_message"

        private const val CAMERA_PERMISSION_REQUIRED_TITLE_DEFAULT_VALUE = "Camera permissions required"
        /**
         * The embedded \n characters break the default text over several lines.
         */
        private const val CAMERA_PERMISSION_REQUIRED_DESCRIPTION_DEFAULT_VALUE = "Identity verification procedure\n requires access to your camera for\n live capture. To proceed, enable\n camera permissions."
    }
    override fun contentViewViewBinding(viewGroup: ViewGroup): ViewBinding {
        // attachToRoot is false, so the inflated view is not added to viewGroup here.
        return TsSmartUiCameraPermissionRquierdViewBinding.inflate(layoutInflater, viewGroup, false)
    }

    override fun manageContentView(view: ViewBinding) {
        // Safe cast: if a different binding type is passed in, the texts are simply not set.
        val binding = view as? TsSmartUiCameraPermissionRquierdViewBinding
        binding?.run {
            val strings = TSIDVConfigManager.getCurrentConfig().strings
            tsSmartUiCameraPermissionTitle.text = strings[CAMERA_PERMISSION_REQUIRED_TITLE_KEY] ?: CAMERA_PERMISSION_REQUIRED_TITLE_DEFAULT_VALUE
            tsSmartUiCameraPermissionDescription.text = strings[CAMERA_PERMISSION_REQUIRED_DESCRIPTION_KEY] ?: CAMERA_PERMISSION_REQUIRED_DESCRIPTION_DEFAULT_VALUE
        }
    }
}
