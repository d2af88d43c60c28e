/*
 * Mutable state on top of BaseState holding phone and email lists, flags and a dialog result.
 */
package com.elrifen.b_adapter.presenter.profile_preferences

import dialog.DialogData
import mvp.base.BaseState

class ProfilePreferencesState : BaseState() {
	var phone: TextOptions.PhoneInfo? = null
	var textOptions: TextOptions? = null
	var enabled: Boolean = false
	var result: DialogData? = null
	var saving: Boolean = false
	/**
	 * Starts as a fresh PhoneInfo that is already marked verified.
	 */
	var defaultPhone = TextOptions.PhoneInfo().apply { verified = true }
	var phones: List<Any?> = listOf()
	var emails: List<Any?> = listOf()
}
