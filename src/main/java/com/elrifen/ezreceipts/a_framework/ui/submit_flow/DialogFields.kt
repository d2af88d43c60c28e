package com.elrifen.ezreceipts.a_framework.ui.submit_flow

import app.ui.binding.NumberInputDialogBinding
import app.ui.binding.SwitchRowBinding2
import app.ui.binding.TextEntryBinding

// The item dialogs' views under the names the dialogs read: the SSN entry (SelectPatientSSNDialogFragment)
// on the text entry, the no-receipt statement (NoReceiptProvidedDialogFragment) on the switch row, the
// number entry (HcPmpEnterNumberDialogFragment) on the number input.
val TextEntryBinding.ssnEt get() = inputField
val TextEntryBinding.confirmBtn get() = saveButton
val TextEntryBinding.warningTv get() = errorText
val SwitchRowBinding2.warningTv get() = detailText
val NumberInputDialogBinding.warningTv get() = errorText
