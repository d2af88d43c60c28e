/*
 * Screen names reported in analytics. Gson writes each annotated constant under its snake_case
 * name, while error has no annotation and is written as its constant name.
 */
package com.obridex.identityverification.bi

import com.google.gson.annotations.SerializedName

enum class PageNameSmartUI {
    error,
    @SerializedName("instructions_screen")
    instructionsScreen,
    @SerializedName("verification_completed_screen")
    verificationCompletedScreen,
    @SerializedName("consent_screen")
    consentScreen,
    @SerializedName("camera_permission_required_screen")
    cameraPermissionRequiredScreen,
    @SerializedName("verification_recatpture_screen")
    verificationRecaptureScreen,
    @SerializedName("verification_processing_screen")
    verificationProcessingScreen,
    @SerializedName("verification_error_screen")
    verificationErrorScreen
}
