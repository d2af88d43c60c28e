package com.elrifen.ezreceipts.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.bean.Direction;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;

/**
 * A BaseActivity whose content layout has a HeaderLinearLayout with the id header. The BaseActivity
 * steps are offered in screen terms: setUpContent calls initContentView, initData2 calls
 * restoreState, and initUi finds the header, shows getTitleText() and getSubtitle(), wires its
 * buttons and then calls initViews. The left (back) button calls onHeaderLeftButtonClick, which
 * navigates back; the bottom left and right buttons call onCancel and onApply. onStartListening
 * and onStopListening run in onStart and onStop, refreshView in onResume.
 */
public abstract class BaseHeaderActivity extends BaseActivity {

	protected HeaderLinearLayout headerLayout;

	@Override
	protected void setUpContent() {
		initContentView();
	}

	/**
	 * Sets the content view; screens that override setUpContent instead leave this alone.
	 */
	protected void initContentView() {
	}

	/**
	 * The screen name reported to the crash reporter is the header title.
	 */
	@Override
	protected String getScreenName() {
		return getTitleText();
	}

	@Override
	protected void initData2(Bundle savedState) {
		super.initData2(savedState);
		restoreState(savedState);
	}

	/**
	 * Reads the screen's state from the saved state (null on a first start) or the intent.
	 */
	protected void restoreState(Bundle savedInstanceState) {
	}

	@Override
	protected void initUi(Bundle savedInstanceState) {
		super.initUi(savedInstanceState);
		headerLayout = findViewById(ResourceIds.header);
		headerLayout.setHeaderTitle(getTitleText());
		String subtitle = getSubtitle();
		if (!TextUtils.isEmpty(subtitle)) {
			headerLayout.setSubtitle(subtitle);
		}
		headerLayout.getLeftTv().setOnClickListener(v -> onHeaderLeftButtonClick());
		headerLayout.getBottomLeftTv().setOnClickListener(v -> onCancel());
		headerLayout.getBottomRightTv().setOnClickListener(v -> onApply());
		initViews(savedInstanceState);
	}

	/**
	 * Sets up the screen's views once the header is in place.
	 */
	protected void initViews(Bundle savedInstanceState) {
	}

	/**
	 * The header title; the activity's label unless a subclass names another.
	 */
	protected String getTitleText() {
		return String.valueOf(getTitle());
	}

	/**
	 * The header subtitle; none unless a subclass names one.
	 */
	protected String getSubtitle() {
		return null;
	}

	/**
	 * The views are brought up to date each time the screen comes to the front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		refreshView();
	}

	/**
	 * Brings the views up to date with the screen's data.
	 */
	protected void refreshView() {
	}

	@Override
	protected void onStart() {
		super.onStart();
		onStartListening();
	}

	@Override
	protected void onStop() {
		onStopListening();
		super.onStop();
	}

	/**
	 * Subscribes the screen to the events it handles while started.
	 */
	protected void onStartListening() {
	}

	/**
	 * Undoes onStartListening.
	 */
	protected void onStopListening() {
	}

	/**
	 * Called when the header's left button is tapped; navigates back.
	 */
	protected void onHeaderLeftButtonClick() {
		onNavigateBack();
	}

	/**
	 * Called to leave the screen backwards; subclasses close the screen.
	 */
	protected void onNavigateBack() {
	}

	/**
	 * Called when the header's bottom left (cancel) button is tapped; closes the screen.
	 */
	protected void onCancel() {
		closeScreen();
	}

	/**
	 * Called when the header's bottom right (apply) button is tapped.
	 */
	protected void onApply() {
	}

	/**
	 * Closing a screen goes back, so the transition runs to the left; subclasses then finish.
	 */
	protected void closeScreen() {
		getSession().setNavigationDirection(Direction.LEFT);
	}
}
