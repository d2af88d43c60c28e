package com.obridex.idosdk

import com.google.gson.annotations.SerializedName as c_2

import androidx.annotation.Keep

@Keep
internal enum class TSPushTokenType {
    /**
     * Fcm is the only constant, and the annotation pairs it with the "FCM" string.
     */
    @c_2("FCM")
    Fcm;

    internal class NullPointerException : RuntimeException()
}
