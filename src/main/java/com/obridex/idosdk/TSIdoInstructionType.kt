/*
 * Turns instruction type strings into enum constants.
 */
package com.obridex.idosdk

import androidx.annotation.Keep

@Keep
enum class TSIdoInstructionType(val type: String) {
    PinCodeRegistrationCommit("mobile_pin_commit_key_creation");

    companion object {
        /**
         * Scans every constant for an exact match; an unknown string throws
         * IllegalArgumentException, so callers must handle it.
         */
        fun fromType(type: String): TSIdoInstructionType {
            return TSIdoInstructionType.values().find { it.type == type }
                ?: throw IllegalArgumentException("Unknown type: $type")
        }
    }
}
