/*
 * Wraps the instruction list held under the sdk_instructions key.
 */
package com.obridex.idosdk.network.startjourney

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * SerializedName sets the key, whatever the property's capitalised name.
 */
@Keep
data class SDKInstructionsList (

        @SerializedName("sdk_instructions")
        val SDKInstructions: List<SDKInstruction>
)
