package com.obridex.accountprotection.api

import androidx.annotation.Keep

@Keep
class ActionEventOptions {
    /**
     * Extends RuntimeException, so it is unchecked and unrelated to java.io.IOException.
     */
    class IOException : RuntimeException()
}
