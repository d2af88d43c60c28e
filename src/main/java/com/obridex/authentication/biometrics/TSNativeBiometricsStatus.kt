package com.obridex.authentication.biometrics

import androidx.annotation.Keep

/**
 * List of Biometrics status flags.
 *
 * - CanAuthenticate - biometrics hardware is available and user is able to authenticate.
 * - NonEnrolled - biometrics hardware is available but biometrics is not enrolled in the system
 *                 so user is unable to authenticate.
 * - NoHarddware - required hardware is not available.
 * - HardwareNotAvailable: required hardware is currently unavailable.
 * - SecurityUpdateRequired: missing security update is required on a system.
 * - Unsupported:  available biometric type or API level is to low.
 * - StatusUnknown: biometric availability status is unknown.
 *
 */
@Keep
enum class TSNativeBiometricsStatus {
    /**
     * Declaration order sets ordinal() and compareTo(), so reordering entries changes both.
     */
    CanAuthenticate,
    NonEnrolled,
    /**
     * name() and valueOf() use this spelling as it stands.
     */
    NoHarddware,
    HardwareNotAvailable,
    SecurityUpdateRequired,
    Unsupported,
    StatusUnknown;

    /**
     * A nested class, not an entry, so values() still returns only the seven statuses.
     */
    class IOException : RuntimeException()
}
