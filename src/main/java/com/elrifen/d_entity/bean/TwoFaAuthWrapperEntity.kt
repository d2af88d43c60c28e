package com.elrifen.d_entity.bean

/**
 * Holds the main 2FA authorization and two optional ones.
 */
class TwoFaAuthWrapperEntity(
    val mainTwoFaAuth: TwoFactorAuthEntity,
    var backupAuth: TwoFactorAuthEntity?,
    var secondaryAuth: TwoFactorAuthEntity?)
