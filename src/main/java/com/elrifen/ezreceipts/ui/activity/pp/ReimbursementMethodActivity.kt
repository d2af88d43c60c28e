package com.elrifen.ezreceipts.ui.activity.pp

import com.elrifen.ezreceipts.R

/** The reimbursement method form (ReimbursementMethodFragment, as the hub's preferences row opens it) started as an activity. */
class ReimbursementMethodActivity : PreferencesScreenActivity(R.id.reimbursementMethodFragment)
