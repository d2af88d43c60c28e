package com.elrifen.ezreceipts.ui.activity

import com.elrifen.ezreceipts.R
import com.elrifen.ezreceipts.ui.activity.pp.PreferencesScreenActivity

/** Notification settings (NotificationsSettingsFragment) started as an activity. */
class NotificationSettingsActivity : PreferencesScreenActivity(R.id.notificationsSettingsFragment)
