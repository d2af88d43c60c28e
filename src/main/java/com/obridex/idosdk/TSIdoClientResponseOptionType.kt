package com.obridex.idosdk

import androidx.annotation.Keep

/**
 * Maps each kind of client response option to its string value.
 */
@Keep
enum class TSIdoClientResponseOptionType(val type: String) {
    ClientInput("client_input"),
    Cancel("cancel"),
    /**
     * The string here differs from the constant's name.
     */
    Fail("action_failure"),
    Custom("custom"),
    Resend("resend")
}
