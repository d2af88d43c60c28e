package com.obridex.identityverification.manager.systemstatemanager

import com.obridex.identityverification.logic.imagedetction.IDVType

// maps ComeFrom to IDVType
fun TSSystemVerifyState.ComeFrom.toIDVType(): IDVType {
    // With no else branch, a new ComeFrom subtype won't compile until it is mapped here. Start and
    // Recapture both map to Verification.
    return when (this) {
        is TSSystemVerifyState.ComeFrom.None -> IDVType.None
        is TSSystemVerifyState.ComeFrom.Recapture, TSSystemVerifyState.ComeFrom.Start -> IDVType.Verification
        is TSSystemVerifyState.ComeFrom.StartFaceAuth -> IDVType.FaceAuthentication
    }
}

class `TSSystemStateManagerKt$IOException`: RuntimeException()
