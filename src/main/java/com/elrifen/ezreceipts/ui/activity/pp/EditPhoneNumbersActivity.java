package com.elrifen.ezreceipts.ui.activity.pp;

import com.elrifen.ezreceipts.R;

/**
 * The phone numbers editor that TextPreferencesActivity opens (the text options and the numbers in
 * its extras). Its callers ask nothing of it but to be opened; no layout or presenter of this version
 * edits the numbers on it (phones are edited on the contact information screen), so it shows
 * its header, and back closes it.
 */
public class EditPhoneNumbersActivity extends BasePreferencesActivity {

	@Override
	protected void inflateLayout() {
		setContentView(R.layout.pp_edit_phone_numbers);
	}
}
