package com.elrifen.d_entity.bean

/**
 * The two-factor challenge of a login (main, backup and secondary) under the name the repository
 * and use cases use.
 */
typealias TwoFaAuthWrapper = TwoFaAuthWrapperEntity
