package model

/**
 * A self-identification answer that asks for another two-factor step (the 412 challenge).
 */
class BaseDao(val data: CfmsSettingsRepository)
