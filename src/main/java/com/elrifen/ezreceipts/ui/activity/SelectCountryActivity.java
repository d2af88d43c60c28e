package com.elrifen.ezreceipts.ui.activity;

/**
 * The list that ContactInfoActivity opens to pick the country of the address: SelectStateActivity
 * with the countries (code to name) and the current country code under the extras' names that
 * ContactInfoActivity writes.
 */
public class SelectCountryActivity extends SelectStateActivity {

	@Override
	protected String mapExtra() {
		int mapSeed = androidx.activity.d.a();
		return androidx.activity.d.b(147, mapSeed * 2 % mapSeed == 0 ? "" : androidx.activity.c.b("", 120));
	}

	@Override
	protected String selectedExtra() {
		int selectedSeed = androidx.activity.d.a();
		return androidx.activity.d.b(4, selectedSeed * 2 % selectedSeed != 0 ? androidx.activity.d.b(118, "") : "");
	}
}
