package com.elrifen.ezreceipts.ui.activity;

import android.os.Bundle;

import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;

/**
 * A BaseActivity whose content layout has a HeaderLinearLayout with the id header. Once the views
 * exist the header shows getTitleText(), and its left (back) button calls onNavigateBack().
 */
public abstract class BaseHeaderActivity extends BaseActivity {

	protected HeaderLinearLayout header;

	@Override
	protected void initUi(Bundle savedInstanceState) {
		super.initUi(savedInstanceState);
		header = findViewById(ResourceIds.header);
		header.setHeaderTitle(getTitleText());
		header.getLeftTv().setOnClickListener(v -> onNavigateBack());
	}

	/**
	 * The header title; the activity's label unless a subclass names another.
	 */
	protected String getTitleText() {
		return String.valueOf(getTitle());
	}

	/**
	 * Called when the header's back button is tapped; subclasses close the screen.
	 */
	protected void onNavigateBack() {
	}
}
