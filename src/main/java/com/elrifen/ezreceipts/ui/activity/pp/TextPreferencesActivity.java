package com.elrifen.ezreceipts.ui.activity.pp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.c;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.util.AccessibilityUtils;
import com.elrifen.ezreceipts.bean.Direction;
import com.elrifen.ezreceipts.bean.registration.EmailAndTextAuthAndCert;
import com.elrifen.ezreceipts.bean.registration.ProfileOption;
import com.elrifen.ezreceipts.comm.Session;
import com.elrifen.ezreceipts.ui.util.NavigationHelper;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;
import com.elrifen.ezreceipts.ui.view.PrefAndCertAuthorizationLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Used to show the Text Preferences: text option switches and the text me at widget.
 * Can navigate to the {@link EditPhoneNumbersActivity} where the user can manage phone numbers.
 */
public class TextPreferencesActivity extends BasePreferencesActivity {

	@Override
	protected String getTitleText() {
		try {
			return getString(R.string.text_preferences_title);
		} catch (TextPreferencesActivityException t) {
			return null;
		}
	}

	/**
	 * Stores the switch state if the option may be changed; otherwise tells the user
	 * that opting out is not available and refreshes the screen.
	 */
	private void onOptionToggled(ProfileOption profileOption, SwitchMaterial sw, CompoundButton buttonView, boolean isChecked) {
		if (profileOption.isChangeable()) {
			profileOption.setOn(sw.isChecked());
		} else {
			showMessageDialog(profileOption.getDisplayText(), getString(R.string.opt_out_is_not_available),
					-1);
			refreshContent();
		}
	}

	/**
	 * Binds information about cert authorization to the screen.
	 */
	private void bindCertAuthorization() {
		PrefAndCertAuthorizationLayout certAuthLinearLayout = Integer.parseInt("0") != 0 ? null : (PrefAndCertAuthorizationLayout) findViewById(R.id.pref_and_cert_auth_ll);
		EmailAndTextAuthAndCert textAuthAndCert = getSession().getAppMessage().getTextAuthAndCert();
		certAuthLinearLayout.showMessages(textAuthAndCert.getPreferenceAuthorization(),
				textAuthAndCert.getCertificationAuthorization(), true);
	}

	/**
	 * Populates the text options: a header row followed by one switch per option.
	 */
	private void populateOptions() {
		LinearLayout textOptionsLl = Integer.parseInt("0") != 0 ? null : (LinearLayout) findViewById(R.id.text_options_ll);
		textOptionsLl.removeAllViews();

		LayoutInflater inflater = Integer.parseInt("0") != 0 ? null : getLayoutInflater();
		View linearLayout = Integer.parseInt("0") != 0 ? null : inflater.inflate(Integer.parseInt("0") != 0 ? 1 : R.layout.options_layout, null);
		MaterialTextView titleTv = Integer.parseInt("0") != 0 ? null : (MaterialTextView) linearLayout.findViewById(Integer.parseInt("0") != 0 ? 1 : R.id.title);
		View optionSwitch = Integer.parseInt("0") != 0 ? null : linearLayout.findViewById(R.id.option_switch);
		int visibility = Integer.parseInt("0") != 0 ? 0 : 8;
		optionSwitch.setVisibility(visibility);
		View divider = Integer.parseInt("0") != 0 ? null : linearLayout.findViewById(R.id.divider);
		visibility = Integer.parseInt("0") != 0 ? 0 : 8;
		divider.setVisibility(visibility);
		titleTv.setText(Integer.parseInt("0") != 0 ? null : getString(R.string.alert_preferences_tp));
		MaterialTextView subtitleTv = Integer.parseInt("0") != 0 ? null : (MaterialTextView) linearLayout.findViewById(R.id.subtitle);
		subtitleTv.setText(Integer.parseInt("0") != 0 ? null : getString(R.string.send_alert_when_tp));
		if (Integer.parseInt("0") == 0) {
			textOptionsLl.addView(linearLayout);
		}

		List<ProfileOption> l = textOptions.getOptions();
		for (int i = 0; i < l.size(); i++) {
			ProfileOption po = Integer.parseInt("0") != 0 ? null : l.get(i);
			inflater = Integer.parseInt("0") != 0 ? null : getLayoutInflater();
			linearLayout = Integer.parseInt("0") != 0 ? null : inflater.inflate(Integer.parseInt("0") != 0 ? 1 : R.layout.options_layout, null);
			titleTv = Integer.parseInt("0") != 0 ? null : (MaterialTextView) linearLayout.findViewById(R.id.title);
			visibility = Integer.parseInt("0") != 0 ? 0 : 8;
			titleTv.setVisibility(visibility);
			subtitleTv = Integer.parseInt("0") != 0 ? null : (MaterialTextView) linearLayout.findViewById(R.id.subtitle);
			visibility = Integer.parseInt("0") != 0 ? 0 : 8;
			subtitleTv.setVisibility(visibility);
			SwitchMaterial sw = Integer.parseInt("0") != 0 ? null : (SwitchMaterial) linearLayout.findViewById(R.id.option_switch);
			visibility = Integer.parseInt("0") != 0 ? 0 : View.VISIBLE;
			sw.setVisibility(visibility);

			sw.setText(Integer.parseInt("0") != 0 ? null : po.getDisplayText());
			sw.setContentDescription(Integer.parseInt("0") != 0 ? null : AccessibilityUtils.switchDescription(po.getDisplayText()));

			divider = Integer.parseInt("0") != 0 ? null : linearLayout.findViewById(R.id.divider);
			visibility = Integer.parseInt("0") != 0 ? 0 : 8;
			divider.setVisibility(visibility);

			if (Integer.parseInt("0") == 0 && (po.getId() == 5L || po.getId() == 6L)) {
				visibility = Integer.parseInt("0") != 0 ? 1 : 8;
				linearLayout.findViewById(R.id.option_switch).setVisibility(visibility);
			} else {
				sw.setChecked(po.isOn());
				if ((textOptions.getActiveNumbers().size() == 0) || Integer.parseInt("0") != 0)
					sw.setEnabled(false);

				final ProfileOption option = Integer.parseInt("0") != 0 ? null : po;
				final SwitchMaterial switchMaterial = Integer.parseInt("0") != 0 ? null : sw;
				sw.setOnCheckedChangeListener(Integer.parseInt("0") != 0 ? null : (compoundButton, isChecked) -> {
                    onOptionToggled(option, switchMaterial, compoundButton, (isChecked));
				});
			}
			textOptionsLl.addView(linearLayout);
		}
	}

	/**
	 * Shows the single active number, or the count of active numbers, in the text me at widget.
	 */
	private void updateNumbersSummary() {
		TextView count = Integer.parseInt("0") != 0 ? null : (TextView) findViewById(R.id.count);
		TextView me_at = Integer.parseInt("0") != 0 ? null : (TextView) findViewById(Integer.parseInt("0") != 0 ? 1 : R.id.text_me_at_mobile_numbers);
		int size = textOptions.getActiveNumbers().size();

		if (size == 1) {
			count.setVisibility(Integer.parseInt("0") != 0 ? 0 : 8);
			String me_at_text = Integer.parseInt("0") != 0 ? null : getString(Integer.parseInt("0") != 0 ? 1 : (R.string.text_me_at));
			String text = Integer.parseInt("0") != 0 ? null : String.format(me_at_text, Integer.parseInt("0") != 0 ? null : textOptions.getActiveNumbers().get(0).format());
			me_at.setText(Integer.parseInt("0") != 0 ? null : text);
			findViewById(Integer.parseInt("0") != 0 ? 0 : R.id.text_me_at_widget).setContentDescription(Integer.parseInt("0") != 0 ? null : AccessibilityUtils.actionDescription(text));
		} else {
			count.setVisibility(View.VISIBLE);
			if (Integer.parseInt("0") == 0) {
				count.setText(Integer.parseInt("0")
						!= 0 ? null : (String.valueOf(size)));
			}
			View v = Integer.parseInt("0") != 0 ? null : findViewById(Integer.parseInt("0") != 0 ? 0 : R.id.text_me_at_widget);
			StringBuilder sb = Integer.parseInt("0") != 0 ? null : new StringBuilder();
			sb.append(Integer.parseInt("0") != 0 ? null : getString(Integer.parseInt("0") != 0 ? 1 : R.string.text_me_at_mobile_numbers));
			int key = androidx.activity.a.a();
			String str = key * 3 % key != 0 ? androidx.activity.a.b("\u0011fw?Ok#2-m\tfzeyr+=", 120) : "*3";
			v.setContentDescription(Integer.parseInt("0") != 0 ? null
					: AccessibilityUtils.actionDescription(sb.append(Integer.parseInt("0") == 0 ? androidx.activity.a.b(str, 6) :
							str).append(size)
							.toString()));
		}
	}

	private void onEditNumbersClick(View v) {
		Bundle bundle = Integer.parseInt("0") != 0 ? null : new Bundle();
		int key = androidx.activity.a.a();
		bundle.putSerializable(androidx.activity.a.b(key * 4 % key == 0 ? "`$6/\u0007%vfsge"
				: c.b("\u0017%..4k?69*v{kw8tl')b8", 95), 52), textOptions);
		Intent intent = Integer.parseInt("0") != 0 ? null : getIntent();
		key = androidx.activity.a.a();
		String extraKey = key * 3 % key == 0 ? "\u007f|te%?\n/;okh" : androidx.activity.a.b("\ud871\udf55", 108);
		extraKey = androidx.activity.a.b(extraKey, 268);
		ArrayList numbers = (ArrayList) intent.getSerializableExtra(extraKey);
		key = androidx.activity.a.a();
		bundle.putSerializable(androidx.activity.a.b(key * 4 % key == 0 ? "3((11s^sg{'<"
				: c.b("~y306 t($\u007f/|l=d%|{dmm1g;*'./73jw{{xv{5c", 37), 192), numbers);
		Session session = Integer.parseInt("0") != 0 ? null : getSession();
		Direction direction = Integer.parseInt("0") != 0 ? null : Direction.RIGHT;
		if (Integer.parseInt("0") == 0) {
			session.setNavigationDirection(direction);
		}
		if (Integer.parseInt("0") == 0) {
			launchActivityWithExtras(Integer.parseInt("0") != 0 ? null : EditPhoneNumbersActivity.class,
					bundle);
		}
	}

	@Override
	protected void handleAction(int action) {
		super.handleAction(action);
		if (action == 3) {
			navigateNext();
		}
	}

	@Override
	protected void setHeaderText() {
		String text0 = Integer.parseInt("0") != 0 ? null : getString(R.string.text_preferences);
		String text1 = Integer.parseInt("0") != 0 ? null : getString(Integer.parseInt("0") != 0 ? 1
				: R.string.text_preferences_body);
		if (Integer.parseInt("0") == 0) {
			showMessageDialog(text0, text1,
					-1);
		}
	}

	@Override
	protected void navigateNext() {
		try {
			super.navigateNext();
			submitChanges();
		} catch (TextPreferencesActivityException t) {
			return;
		}
	}

	@Override
	protected void refreshContent() {
		if (textOptions != null) {
			View v = Integer.parseInt("0") != 0 ? null : findViewById(R.id.scroll_view);
			v.setVisibility(Integer.parseInt("0") != 0 ? 0 : View.VISIBLE);
			populateOptions();
			updateNumbersSummary();
			TextPreferencesActivity activity = Integer.parseInt("0") == 0 ? this : null;
			activity.bindCertAuthorization();
			NavigationHelper.applyBarColors(Integer.parseInt("0") != 0 ? null : this,
					Integer.parseInt("0") != 0 ? 1 : barColors.getStatusBarColor(),
					barColors.getNavigationBarColor()
			);
		}
	}

	@Override
	protected void inflateLayout() {
		try {
			setContentView(R.layout.pp_text_preferences);
		} catch (TextPreferencesActivityException t) {
			return;
		}
	}

	@Override
	protected void initHeader(Bundle savedInstanceState) {
		super.initHeader(savedInstanceState);

		HeaderLinearLayout hll = Integer.parseInt("0") != 0 ? null : header;
		HeaderLinearLayout.BtnMode done = Integer.parseInt("0") != 0 ? null : HeaderLinearLayout.BtnMode.ICON;
		if ((!(Integer.parseInt("0") != 0)) && Integer.parseInt("0") == 0) {
			hll.setRightButtonMode(done);
		}
		int contentDescription = Integer.parseInt("0") != 0 ? 0 : com.elrifen.ezreceipts.R.string.text_preferences;
		hll.setRightBtnContentDescription(AccessibilityUtils.iconButtonDescription(getString(contentDescription)));

		hll = Integer.parseInt("0") != 0 ? null : header;
		done = Integer.parseInt("0") != 0 ? null : HeaderLinearLayout.BtnMode.ICON;
		if (!(Integer.parseInt("0") != 0)) {
			hll.setLeftButtonMode(done);
		}
		findViewById(Integer.parseInt("0") != 0 ? 1 : R.id.text_me_at_widget).setOnClickListener(Integer.parseInt("0") != 0 ? null : (view) -> {
			onEditNumbersClick(view);
		});
	}
}
