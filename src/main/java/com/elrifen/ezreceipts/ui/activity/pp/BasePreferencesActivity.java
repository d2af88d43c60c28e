package com.elrifen.ezreceipts.ui.activity.pp;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.elrifen.d_entity.bean.ProfileOptionEntity;
import com.elrifen.d_entity.bean.TextOptionsEntity;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.bean.Direction;
import com.elrifen.ezreceipts.bean.registration.ProfileOption;
import com.elrifen.ezreceipts.bean.registration.TextOptions;
import com.elrifen.ezreceipts.ui.activity.BaseActivity;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;
import io.reactivex.Single;

import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.ArrayList;

import javax.inject.Inject;

import result.Result;
import usecase.ProfilePreferencesUseCase;

/**
 * Base of the legacy profile and preferences screens (TextPreferencesActivity): the screen's
 * layout (inflateLayout), its header (initHeader: the title of getTitleText, the back and done
 * buttons, the title's tap showing the screen's help text of setHeaderText), the text options
 * that the opener hands in, the colours of the system bars, and the save of the text options
 * through the profile and preferences use case (submitChanges). The header's buttons are actions:
 * back (1) closes the screen, help (2) shows the help text, done (3) is the subclass's.
 */
public abstract class BasePreferencesActivity extends BaseActivity {

	@Inject
	ProfilePreferencesUseCase profilePreferencesUseCase;

	protected HeaderLinearLayout header;

	protected TextOptions textOptions;

	protected BarColors barColors;

	@Override
	protected void setUpContent() {
		inflateLayout();
	}

	/**
	 * Sets the screen's content view.
	 */
	protected abstract void inflateLayout();

	@Override
	protected String getScreenName() {
		return getTitleText();
	}

	protected String getTitleText() {
		return String.valueOf(getTitle());
	}

	/**
	 * The text options come in the opener's extras (the profile and preferences screen's key).
	 */
	@Override
	protected void initData2(Bundle savedState) {
		super.initData2(savedState);
		textOptions = (TextOptions) getIntent().getSerializableExtra(androidx.activity.d.b(188, ""));
		if (textOptions != null) {
			textOptions.normalize();
		}
		int primary = ContextCompat.getColor(this, R.color.colorPrimary);
		barColors = new BarColors(primary, primary);
	}

	@Override
	protected void initUi(Bundle savedInstanceState) {
		super.initUi(savedInstanceState);
		initHeader(savedInstanceState);
	}

	protected void initHeader(Bundle savedInstanceState) {
		header = findViewById(ResourceIds.header);
		header.setHeaderTitle(getTitleText());
		header.getLeftTv().setOnClickListener(v -> handleAction(1));
		header.getTitleTv().setOnClickListener(v -> handleAction(2));
		header.getRightTv().setOnClickListener(v -> handleAction(3));
	}

	protected void handleAction(int action) {
		if (action == 1) {
			getSession().setNavigationDirection(Direction.LEFT);
			finish();
		} else if (action == 2) {
			setHeaderText();
		}
	}

	/**
	 * Shows the screen's help text.
	 */
	protected void setHeaderText() {
	}

	/**
	 * Leaving forwards: the transition runs to the right; subclasses then save.
	 */
	protected void navigateNext() {
		getSession().setNavigationDirection(Direction.RIGHT);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshContent();
	}

	/**
	 * Brings the views up to date with the text options.
	 */
	protected void refreshContent() {
	}

	protected void showMessageDialog(String title, String message, int requestCode) {
		showInfoDialog(title, message, requestCode);
	}

	protected void launchActivityWithExtras(Class<?> activity, Bundle extras) {
		Intent intent = new Intent(this, activity);
		intent.putExtras(extras);
		startActivity(intent);
	}

	/**
	 * Sends the options as they are now switched (the stored text options with one option per
	 * switch, as the text preferences screen saves them): the screen closes when the server takes
	 * them, else the server's message shows. Without stored text options there is nothing to send.
	 */
	protected void submitChanges() {
		TextOptionsEntity stored = profilePreferencesUseCase.getTextOptions();
		if (stored == null || textOptions == null) {
			finish();
			return;
		}
		ArrayList<ProfileOptionEntity> options = new ArrayList<>();
		for (ProfileOption option : textOptions.getOptions()) {
			ProfileOptionEntity entity = new ProfileOptionEntity();
			entity.setTimestamp(option.getId());
			entity.setRequired(option.isOn());
			options.add(entity);
		}
		stored.setOptions(options);
		addRequest(((Single<Result>) profilePreferencesUseCase.updateTextOptions(stored))
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSuccess(result -> {
					if (result.isSuccess()) {
						finish();
					} else {
						showMessageDialog(result.getError().getTitle(), result.getError().getMessage(), -1);
					}
				})
				.subscribe());
	}

	/**
	 * The colours of the status bar and the navigation bar.
	 */
	protected static final class BarColors {
		private final int statusBarColor;
		private final int navigationBarColor;

		BarColors(int statusBarColor, int navigationBarColor) {
			this.statusBarColor = statusBarColor;
			this.navigationBarColor = navigationBarColor;
		}

		public int getStatusBarColor() {
			return statusBarColor;
		}

		public int getNavigationBarColor() {
			return navigationBarColor;
		}
	}
}
