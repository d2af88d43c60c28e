package com.elrifen.ezreceipts.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The list that ContactInfoActivity opens to pick the state of a US address: it shows the names of
 * the map (code to name) that the intent carries, checks the current code, and returns the tapped
 * code as its result. The extras' names are ContactInfoActivity's, as it writes and reads them.
 */
public class SelectStateActivity extends Activity {

	/** The name of the extra that holds the map as JSON. */
	protected String mapExtra() {
		int mapSeed = androidx.activity.d.a();
		return androidx.activity.d.b(1485, mapSeed * 2 % mapSeed == 0 ? "" : androidx.activity.d.b(91, ""));
	}

	/** The name of the extra that holds the current code. */
	protected String selectedExtra() {
		int selectedSeed = androidx.activity.d.a();
		return androidx.activity.d.b(6, selectedSeed * 4 % selectedSeed != 0 ? androidx.activity.d.b(108, "") : "");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinkedHashMap<String, String> map = new Gson().fromJson(getIntent().getStringExtra(mapExtra()),
				new TypeToken<LinkedHashMap<String, String>>() {}.getType());
		final ArrayList<String> codes = new ArrayList<>(map == null ? new ArrayList<>() : map.keySet());
		ListView list = new ListView(this);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
				map == null ? new ArrayList<String>() : new ArrayList<>(map.values())));
		list.setItemChecked(codes.indexOf(getIntent().getStringExtra(selectedExtra())), true);
		list.setOnItemClickListener((parent, view, position, id) -> {
			int valueSeed = androidx.activity.a.a();
			setResult(RESULT_OK, new Intent().putExtra(androidx.activity.a.b(valueSeed * 2 % valueSeed == 0 ? ""
					: androidx.activity.d.b(26, ""), 262), codes.get(position)));
			finish();
		});
		setContentView(list);
	}
}
