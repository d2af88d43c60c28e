/*
 * Mutable state on top of BaseState with flags, the chosen EmailInfo, the TextOptions, an
 * AuthorizationPair and a dialog result; each starts false, null or empty.
 */
package com.elrifen.b_adapter.presenter.profile_preferences

import app.ui.contracts.AuthorizationPair
import dialog.DialogData
import mvp.base.BaseState

class EmailPreferencesState : BaseState() {
	var enabled: Boolean = false
	var selectedEmail: TextOptions.EmailInfo? = null
	var textOptions: TextOptions? = null
	var valid: Boolean = false
	var emailInfo: AuthorizationPair? = null
	var result: DialogData? = null
	var dirty: Boolean = false
	var emails: List<Any?> = listOf()
}
