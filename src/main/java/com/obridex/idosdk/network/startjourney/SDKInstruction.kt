/*
 * Models one instruction with a step id, a type string and optional JSON data.
 */
package com.obridex.idosdk.network.startjourney

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * Only data is nullable; stepId and type are declared non-null.
 */
@Keep
data class SDKInstruction (

        @SerializedName("data")
        val data: JSONObject?,

        @SerializedName("step_id")
        val stepId: String,

        @SerializedName("type")
        val type: String
)
