package model

/**
 * The answer to an activation-link check: null data when verified, else a new challenge.
 */
class TwoFaOptionsResult(val data: CfmsSettingsRepository?)
