package com.obridex.accountprotection.stopsdk

import android.content.Context

class StopSDKInterface {

    /**
     * Accepts a null context, and the constructor keeps no state.
     */
    constructor(context: Context?) {
    }

    class NullPointerException : RuntimeException() {

    }
}
