package com.elrifen.ezreceipts.a_framework.ui

import app.ui.binding.EditFormBinding
import app.ui.binding.SingleButtonBinding

// The add-provider form's views under the names BaseAddNewProviderFragment and its screens read;
// EditFormBinding holds them in form order: name, street 1, street 2, city, state, zip code,
// zip+4, phone number, extension.
val EditFormBinding.providerName get() = editText1
val EditFormBinding.nxpfEtStreet1 get() = editText2
val EditFormBinding.nxpfEtStreet2 get() = editText3
val EditFormBinding.nxpfEtCity get() = editText4
val EditFormBinding.nxpfEtProviderList get() = autoCompleteTextView1
val EditFormBinding.nxpfEtZipcode get() = editText5
val EditFormBinding.nxpfEtZipcode4 get() = editText6
val EditFormBinding.nxpfEtPhoneNumber get() = editText7
val EditFormBinding.nxpfEtPhoneExtension get() = editText8
val EditFormBinding.nxpfInputName get() = textInputLayout1
val EditFormBinding.providerNameLayout get() = textInputLayout1
val EditFormBinding.nxpfInputStreet1 get() = textInputLayout2
val EditFormBinding.nxpfInputStreet2 get() = textInputLayout3
val EditFormBinding.nxpfInputCity get() = textInputLayout4
val EditFormBinding.nxpfInputProviderList get() = textInputLayout5
val EditFormBinding.nxpfInputZipcode get() = textInputLayout6
val EditFormBinding.nxpfInputZipcode4 get() = textInputLayout7
val EditFormBinding.nxpfInputPhoneNumber get() = textInputLayout8
val EditFormBinding.nxpfInputPhoneExtension get() = textInputLayout9
val EditFormBinding.nxpfIncludedSection get() = includedSection
val SingleButtonBinding.xtvbButtonOk get() = button
