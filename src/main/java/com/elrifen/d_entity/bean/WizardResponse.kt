package com.elrifen.d_entity.bean

/** The server's answer to a saved hold-my-receipt claim (HMRUseCaseImpl.saveClaim). */
class WizardResponse(val success: Boolean, val message: String?)
