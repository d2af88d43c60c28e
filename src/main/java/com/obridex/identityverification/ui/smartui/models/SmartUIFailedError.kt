package com.obridex.identityverification.ui.smartui.models

/** Why a SmartUI flow ended in failure; chooses the end screen and the error told to the app. */
enum class SmartUIFailedError {
    GenericServerError,
    CameraPermissionRequired,
    SdkDisabled,
    SessionNotValid,
    VerificationStatusError,
    NetworkError,
    SdkNotInitialized
}
