package com.elrifen.b_adapter.presenter.profile_preferences

import app.ui.contracts.AuthorizationPair
import dialog.DialogData
import mvp.base.BaseState

/**
 * Text-message preferences screen state: the options and phones of the text options, the toggled
 * option and its new value, the authorization texts, the save's error and whether a save runs.
 */
class TextPreferencesState : BaseState() {
	var textOptions: TextOptions? = null
	var phones: List<TextOptions.PhoneInfo>? = null
	var authorizationPair: AuthorizationPair? = null
	var selectedOption: TextOptions.EmailInfo? = null
	var isEnabled: Boolean = false
	var isDirty: Boolean = false
	/** Set when a failed save's error dialog closes the screen on dismissal. */
	var isSuccess: Boolean = false
	var content: DialogData? = null
	var result: DialogData? = null
}
