package com.obridex.accountprotection

import androidx.annotation.Keep

@Keep
/**
 * @param enableLocationEvents This flag enables the location related events.
 */
data class TSInitSDKConfiguration(val enableLocationEvents: Boolean? = null) {

    /**
     * Inside this class, IOException names this private RuntimeException subtype.
     */
    private class IOException : RuntimeException()
}
