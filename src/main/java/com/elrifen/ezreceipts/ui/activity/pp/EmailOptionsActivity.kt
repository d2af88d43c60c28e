package com.elrifen.ezreceipts.ui.activity.pp

import com.elrifen.ezreceipts.R

/** E-mail preferences (EmailPreferencesFragment) started as an activity. */
class EmailOptionsActivity : PreferencesScreenActivity(R.id.emailPreferencesFragment)
