package com.elrifen.d_entity.bean

/** The hold-my-receipt menu's entries (HMRUseCaseImpl.getMenuItems). */
enum class ClaimMenuItem { FEATURE_OPTION, DEFAULT_OPTION, SESSION_OPTION }
