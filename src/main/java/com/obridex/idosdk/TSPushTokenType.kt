/*
 * Push token kinds; Gson maps Fcm to and from the string FCM.
 */
package com.obridex.idosdk

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
enum class TSPushTokenType {
    @SerializedName("FCM")
    Fcm;

    internal class NullPointerException : RuntimeException()
}
