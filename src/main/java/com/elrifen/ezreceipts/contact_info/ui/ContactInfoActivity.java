/*
 * Shows the user's contact details (emails, phones, mailing address and work zip) and lets them
 * edit and save them. On create it submits a load request, and the load handler keeps the response
 * as the editable contactInfo and a clone as originalContactInfo. It then fetches states, and in
 * some cases countries, through RxJava before refreshView fills the input view. Text watchers
 * write each edit straight into contactInfo, and comparing it with originalContactInfo decides
 * whether the discard button shows and whether leaving asks to save or discard. State and country
 * come back from selector pages through onActivityResult, and saving goes through validateAndSave,
 * sometimes behind a confirmation dialog, before the save handler replaces the snapshot.
 */
package com.elrifen.ezreceipts.contact_info.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.dialog.ActivityDialogListener;
import app.repository.ContactInfoRepository;
import app.ui.ItemRecord;
import states.StatesUseCase;
import com.elrifen.d_entity.bean.CountryEntity;
import provider.ThreadingProvider;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.view.contact_info.ContactInfoInputView;
import com.elrifen.ezreceipts.bean.Direction;
import com.elrifen.ezreceipts.bean.registration.Phone;
import com.elrifen.ezreceipts.comm.EventTypes;
import com.elrifen.ezreceipts.comm.net.http.request.ContactInfoSaveRequest;
import com.elrifen.ezreceipts.contact_info.ContactInfo;
import com.elrifen.ezreceipts.contact_info.net.ContactInfoRequest;
import result.Result;
import com.elrifen.ezreceipts.ui.activity.BaseActivity;
import com.elrifen.ezreceipts.ui.activity.BaseHeaderActivity;
import com.elrifen.ezreceipts.ui.activity.SelectCountryActivity;
import com.elrifen.ezreceipts.ui.activity.SelectStateActivity;
import com.elrifen.ezreceipts.ui.common.AppDialog;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;
import com.elrifen.framework.comm.EventType;
import com.elrifen.framework.comm.Message;
import com.elrifen.framework.comm.RequestManagerProxy;
import com.elrifen.framework.comm.Response;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import ui.textwatchers.TextChangeWatcher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Contact Info page.
 */
public class ContactInfoActivity extends BaseHeaderActivity
		implements AdapterView.OnItemSelectedListener, ContactInfoInputView.OnInputValidationFailedListener {

	/**
	 * Request codes for the state and country selector pages; onActivityResult branches on them to
	 * decide which address field the returned value updates.
	 */
	private static final int RC_STATE = 1;
	private static final int RC_COUNTRY = 2;

	/**
	 * Supplies the scheduler transformer composed into both the country and the state loads.
	 */
	@Inject
	public ThreadingProvider threadingProvider;

	/**
	 * Source of the country list, fetched from the client configuration's countries URL in
	 * loadCountries.
	 */
	@Inject
	ContactInfoRepository contactInfoRepository;
	/**
	 * Provides the Single whose successful result becomes statesMap in loadStates.
	 */
	@Inject
	StatesUseCase statesUseCase;

	// ---------------------------------------------------------------------
	// Attributes :
	// ---------------------------------------------------------------------

	protected ContactInfo contactInfo;

	/**
	 * Snapshot of the last loaded or saved data. Every equals check against contactInfo uses it to
	 * detect unsaved edits, and discards, as well as a return to the original country, restore
	 * contactInfo from a clone of it.
	 */
	ContactInfo originalContactInfo;

	/**
	 * State entries handed to the state selector, null until loadStates succeeds; onStateClicked
	 * treats null as "load first".
	 */
	private LinkedHashMap<String, String> statesMap;

	/**
	 * Country code3 mapped to country name, in the order the repository returned them; stays null
	 * unless loadCountries runs.
	 */
	private LinkedHashMap<String, String> countriesMap;

	/**
	 * Set by the Save button of the save/discard dialog; onDialogDismissed performs the real save
	 * once that dialog closes and then clears the flag.
	 */
	private boolean saveRequested;

	/** Off while a phone field is rewritten with its formatted number, so its watcher does not run again. */
	private boolean phoneFormattingEnabled = true;

	// Field references
	private View btnSaveChanges;

	/**
	 * Visible only while contactInfo differs from originalContactInfo, as set by
	 * updateSaveButtonVisibility.
	 */
	private View btnDiscardChanges;

	/**
	 * Custom view that renders and validates the editable section and reports validation failures
	 * back through onValidationFailed.
	 */
	private ContactInfoInputView contactInfoInputView;

	// Request Managers
	private RequestManagerProxy loadRequestManager;

	/**
	 * Created in initRequestManagers with the two handlers below, so load and save responses
	 * arrive in ContactInfoLoadHandler and ContactInfoSaveHandler.
	 */
	private RequestManagerProxy saveRequestManager;

	// Handlers
	private BaseActivity.ProxyResponseHandler loadListener = new ContactInfoLoadHandler(this, EventTypes.CONTACT_INFO_LOAD);

	/**
	 * Both handlers are built during field initialisation and hold this activity, whose fields
	 * they update directly on each response.
	 */
	private BaseActivity.ProxyResponseHandler saveListener = new ContactInfoSaveHandler(this, EventTypes.CONTACT_INFO_SAVE);

	// ---------------------------------------------------------------------
	// Init methods :
	// ---------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initContentView() {
		try {
			setContentView(R.layout.pp_contact_info);
		} catch (ContactInfoException e) {
			// swallow
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void restoreState(Bundle savedInstanceState) {
		super.restoreState(savedInstanceState);

		// On a fresh start nothing is restored, which leaves contactInfo null so that
		// loadContactInfo will request it.
		if (null != savedInstanceState) {
			int contactSeed = androidx.activity.a.a();
			// Rebuilds the working copy written by onSaveInstanceState; because contactInfo is
			// then non-null, loadContactInfo sends no new request after recreation.
			contactInfo = (ContactInfo) savedInstanceState.getSerializable(androidx.activity.a.b(contactSeed * 2 % contactSeed != 0
					? androidx.activity.a.b("", 1) : "", 116));
			int originalSeed = androidx.activity.a.a();
			// The snapshot is restored alongside the working copy, so unsaved edits stay
			// detectable across recreation.
			originalContactInfo = (ContactInfo) savedInstanceState.getSerializable(androidx.activity.a.b(originalSeed * 2 % originalSeed != 0
					? androidx.activity.a.b("", 115) : "", 50));
			int countriesSeed = androidx.activity.a.a();
			// The maps were stored as JSON strings, so Gson needs the TypeToken to rebuild each
			// one as LinkedHashMap<String, String> with its order intact; a map saved as the JSON
			// text "null" comes back as null.
			countriesMap = new Gson().fromJson(savedInstanceState.getString(androidx.activity.a.b(countriesSeed * 3 % countriesSeed == 0 ? ""
					: androidx.activity.c.b("", 56), 150)), new TypeToken<LinkedHashMap<String, String>>() {}.getType());
			int statesSeed = androidx.activity.a.a();
			statesMap = new Gson().fromJson(savedInstanceState.getString(androidx.activity.a.b(statesSeed * 5 % statesSeed == 0
					? "" : androidx.activity.d.b(89, ""), 200)), new TypeToken<LinkedHashMap<String, String>>() {}.getType());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
		// Creates the load and save proxies that loadContactInfo and submitContactInfoSave submit
		// through.
		initRequestManagers();

		btnSaveChanges = findViewById(R.id.btn_save_changes);
		btnDiscardChanges = findViewById(R.id.btn_discard_changes);
		// Show the header's left button as an icon
		headerLayout.setLeftButtonMode(HeaderLinearLayout.BtnMode.ICON);

		contactInfoInputView = findViewById(R.id.contact_info_input_view);
		// Validation errors raised by the input view are shown by onValidationFailed as an info
		// dialog.
		contactInfoInputView.setOnInputValidationFailedListener(this);

		// Prevent spaces in email fields
		EditText email2EditableView = contactInfoInputView.getEmail2EditableView();
		// setFilters replaces the field's whole filter array, so SpaceStrippingFilter becomes the
		// only filter on each of these four email fields.
		email2EditableView.setFilters(new InputFilter[] { new SpaceStrippingFilter() });

		EditText emailConfirmEditableView = contactInfoInputView.getConfirmEmail2EditableView();
		emailConfirmEditableView.setFilters(new InputFilter[] { new SpaceStrippingFilter() });

		EditText email2 = findViewById(R.id.email_1);
		email2.setFilters(new InputFilter[] { new SpaceStrippingFilter() });

		EditText emailConfirm = findViewById(R.id.confirm_email_1);
		emailConfirm.setFilters(new InputFilter[] { new SpaceStrippingFilter() });

		// Binds the button clicks and the text watchers that copy every edit into contactInfo.
		bindFieldListeners();
	}

	protected void initRequestManagers() {
		loadRequestManager = createRequestProxy(loadListener);
		saveRequestManager = createRequestProxy(saveListener);
	}

	protected BroadcastReceiver createReceiver() {
		try {
			// The receiver keeps this activity so that a matching broadcast can call
			// loadContactInfo on it.
			return new ContactInfoRefreshReceiver(this);
		} catch (ContactInfoException e) {
			return null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);

			// A cancelled selection changes nothing and skips the refresh.
			if (resultCode == RESULT_OK) {
				int valueSeed = androidx.activity.a.a();
				// Both selector pages return their pick in this one string extra: a country code3
				// for RC_COUNTRY, a state for RC_STATE.
				final String newValue = data.getStringExtra(androidx.activity.a.b(valueSeed * 2 % valueSeed == 0 ? ""
						: androidx.activity.d.b(26, ""), 262));

				switch (requestCode) {
					case RC_COUNTRY: {
						// Picking the country that is already set is a no-op.
						if (!newValue.equals(contactInfo.getAddress().getCountryCode3())) {
							// We have to reset EVERYTHING
							if (newValue.equals(originalContactInfo.getAddress().getCountryCode3())) {
								// Going back to the originally loaded country restores the whole
								// loaded record, undoing every edit and not just the address.
								contactInfo = originalContactInfo.clone();
							} else {
								// A different country keeps the new code but clears phone,
								// streets, city, zip, zip+4, state and work zip, so no value typed
								// for the previous country remains.
								contactInfo.getAddress().setCountryCode3(newValue);
								resetAddressFields();
							}
						}
					} break;
					case RC_STATE: {
						if (!newValue.equals(contactInfo.getAddress().getState())) {
							contactInfo.getAddress().setState(newValue);
						}
					} break;
				}
				// Runs for every accepted result so the input view shows the new country or state.
				refreshView();
			}
		} catch (ContactInfoException e) {
			// swallow
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		// Skips the network load when the activity is already finishing.
		if (!isFinishing()) {
			loadContactInfo();
		}
	}

	// ---------------------------------------------------------------------
	// Lifecycle :
	// ---------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
		try {
			// Stores the selected spinner item directly as the address state; the cast expects the
			// adapter to hold strings.
			contactInfo.getAddress().setState((String) adapterView.getItemAtPosition(i));
		} catch (ContactInfoException e) {
			// swallow
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		int contactSeed = androidx.activity.c.a();
		// Saves the working copy, the snapshot and both maps so restoreState can rebuild them; the
		// maps go in as JSON, and a null map is written as the text "null".
		outState.putSerializable(androidx.activity.c.b(contactSeed * 3 % contactSeed == 0 ? ""
				: androidx.activity.d.b(71, ""), 80), this.contactInfo);
		int originalSeed = androidx.activity.c.a();
		outState.putSerializable(androidx.activity.c.b(originalSeed * 2 % originalSeed == 0 ? ""
				: androidx.activity.c.b("", 84), 819), this.originalContactInfo);
		int countriesSeed = androidx.activity.c.a();
		outState.putString(androidx.activity.c.b(countriesSeed * 5 % countriesSeed == 0 ? ""
				: androidx.activity.a.b("", 118), -4), new Gson().toJson(countriesMap));
		int statesSeed = androidx.activity.c.a();
		outState.putString(androidx.activity.c.b(statesSeed * 5 % statesSeed == 0 ? ""
				: androidx.activity.d.b(63, ""), -27), new Gson().toJson(statesMap));
	}

	// ---------------------------------------------------------------------
	// Loaders :
	// ---------------------------------------------------------------------

	final void loadContactInfo() {
		try {
			// Loads only when there is no working copy, so this call never overwrites a restored
			// or already loaded record.
			if (null == contactInfo) {
				// The request carries the current session's key and IV.
				ContactInfoRequest request = new ContactInfoRequest(currentSessionRepository.get().sessionKey, currentSessionRepository.get().sessionIv);
				// Progress shows only when the proxy accepts the request. On failure the load
				// handler dismisses it; on success the follow-up state and country loads dismiss
				// it in their doFinally.
				if (loadRequestManager.submit(request)) {
					showProgressDialog();
				}
			}
		} catch (ContactInfoException e) {
			// swallow
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onValidationFailed(String title, String message) {
		try {
			showInfoDialog(title, message, -1);
		} catch (ContactInfoException e) {
			// swallow
		}
	}

	// ---------------------------------------------------------------------
	// Methods :
	// ---------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void refreshView() {
		// Does nothing until data is loaded or restored; originalContactInfo is expected to be set
		// whenever contactInfo is.
		if (null != contactInfo) {
			// Update READ ONLY section
			ArrayList<Message> bubbleMessages = contactInfo.getMessages();
			TextView bubbleTextView = findViewById(R.id.contact_info_bubble_text);
			// Server messages replace the default bubble text only when at least one message
			// exists.
			if (null != bubbleMessages && !bubbleMessages.isEmpty()) {
				bubbleTextView.setText(buildBubbleText(bubbleMessages));
			} else {
				bubbleTextView.setText(R.string.contact_info_bubble_text_1);
			}

			// Update EDITABLE section
			contactInfoInputView.populate(contactInfo, statesMap, countriesMap, originalContactInfo.getAddress().isForeignAddress());

			// State and country open their selection pages
			if (contactInfo.isLocationEditable()) {
				// Add behaviour for STATE field
				findViewById(R.id.state).setOnClickListener(view -> onStateClicked(view));
				// Add behaviour for COUNTRY field
				findViewById(R.id.country).setOnClickListener(view -> onCountryClicked(view));
			}

			// Finally show view
			findViewById(R.id.scroll_view).setVisibility(View.VISIBLE);

			// Update Discard visibility
			updateSaveButtonVisibility();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getTitleText() {
		try {
			return getString(R.string.contact_info_page_title);
		} catch (ContactInfoException e) {
			return null;
		}
	}

	private SpannableStringBuilder buildBubbleText(final ArrayList<Message> messages) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		Message previousMessage = null;

		for (Message message : messages) {
			// A separator goes before every message except the first, so messages A, B and C
			// produce A, separator, B, separator, C — two separators in total.
			if (null != previousMessage) {
				int separatorSeed = androidx.activity.c.a();
				ssb.append(androidx.activity.c.b(separatorSeed * 2 % separatorSeed == 0 ? ""
						: androidx.activity.d.b(90, ""), 3009));
			}
			// Each message is rendered as its title, one space and its paragraph.
			SpannableString titleSsb = new SpannableString(message.getTitle() + " " + message.getParagraph());
			ssb.append(titleSsb);
			previousMessage = message;
		}
		return ssb;
	}

	private void navigateBackToProfile() {
		// Records a leftward navigation direction on the session before finishing.
		getSession().setNavigationDirection(Direction.LEFT);
		finish();
	}

	// ---------------------------------------------------------------------
	// Handlers :
	// ---------------------------------------------------------------------

	private void onCountriesSubscribed(Disposable disposable) throws Exception {
		// Shows progress as soon as the country Single is subscribed; the doFinally in
		// loadCountries dismisses it.
		showProgressDialog();
	}

	private void handleCountriesResult(Result countriesResult) throws Exception {
		try {
			if (countriesResult.isSuccess()) {
				// Turns the country list into a code3-to-name map and redraws, so the country
				// field can be filled from it.
				countriesMap = toLinkedHashMap((List<CountryEntity>) countriesResult.getData());
				refreshView();
			} else {
				handleError(countriesResult.getError());
			}
		} catch (ContactInfoException e) {
			// swallow
		}
	}

	private void onStatesSubscribed(Disposable disposable) throws Exception {
		showProgressDialog();
	}

	private void handleStatesResult(boolean goToStateList, Result result) throws Exception {
		if (result.isSuccess()) {
			// The result is used as the states map without conversion, through a raw cast.
			statesMap = (LinkedHashMap) result.getData();
			refreshView();
			// True only when the load was started by a tap on the state field, so the selector
			// opens once the states exist.
			if (goToStateList) {
				openStateSelector();
			}
		} else {
			handleError(result.getError());
		}
	}

	// ---------------------------------------------------------------------
	// Handlers : Content creation :
	// ---------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void showStoredDialog() {
		try {
			super.showStoredDialog();
			// Re-opens the dialog recorded in dialogInfo: 5 is the position stored by
			// showSaveOrDiscardDialog, and 7 is the value showCancelElectionsDialog passes to
			// showDialog.
			switch (dialogInfo.getPosition()) {
				case 5: {
					showSaveOrDiscardDialog();
				} break;
				case 7: {
					showCancelElectionsDialog();
				} break;
			}
		} catch (ContactInfoException e) {
			// swallow
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onHeaderLeftButtonClick() {
		super.onHeaderLeftButtonClick();
		// Unsaved changes, judged by equals against the snapshot, ask whether to save or discard
		// instead of leaving.
		if (contactInfo != null && !contactInfo.equals(originalContactInfo)) {
			showSaveOrDiscardDialog();
		} else {
			navigateBackToProfile();
		}
	}

	/**
	 * Back is handled as the header's left button (the other version's customBackHandling).
	 */
	@Override
	public void onBackPressed() {
		// Back goes through the same check, so super.onBackPressed is never called and the page is
		// left only through navigateBackToProfile.
		onHeaderLeftButtonClick();
	}

	// ---------------------------------------------------------------------
	// Handlers : Dialogs :
	// ---------------------------------------------------------------------

	private void showCancelElectionsDialog() {
		ActivityDialogListener blockTransactionListener = new ActivityDialogListener(this) {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the positive button submits; any other choice leaves the data unsaved and
				// the page open.
				if (which == DialogInterface.BUTTON_POSITIVE) {
					submitContactInfoSave();
				}
			}
		};
		String title = getString(R.string.are_you_sure);
		int titleSeed = androidx.activity.d.a();
		String titleKey = androidx.activity.d.b(43 * 53,
				titleSeed * 5 % titleSeed == 0 ? "" : androidx.activity.a.b("", 71));
		// The session title is inserted into the cancellation message's format string.
		String message = String.format(getString(R.string.cancel_commuter_elections_and_enrollments_message),
				getSession().getTitle(titleKey));
		// The 7 here is the position showStoredDialog maps back to this dialog.
		showDialog(title, message, 12, false, blockTransactionListener, true,
				7, getString(R.string.ok), getString(R.string.cancel), true);
	}

	private void showSaveOrDiscardDialog() {
		// The dialogShowing check stops a second copy from opening when back is pressed while this
		// dialog is already up.
		if (!dialogShowing) {
			AppDialog dialog = new AppDialog(this);
			String title = getString(R.string.save_or_discard);
			String message = getString(R.string.save_or_discard_message);
			// Recorded so that showStoredDialog can rebuild it from position 5; the 10 is the same
			// number passed to setDismissListener below.
			dialogInfo = new ItemRecord(title, message, 10, false, 5);
			dialog.setTitle(title);
			dialog.setDialogMessage(message);
			dialog.setDialogIcon(0);
			dialog.setDialogButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.save), new ActivityDialogListener(this) {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						// Save only sets the flag; validation and the save request run in
						// onDialogDismissed after the dialog closes.
						saveRequested = true;
					} catch (ContactInfoException e) {
						// swallow
					}
				}
			});
			dialog.setDialogButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.discard), new ActivityDialogListener(this) {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						// Discard leaves without touching contactInfo, so the edits are dropped
						// with the page.
						navigateBackToProfile();
					} catch (ContactInfoException e) {
						// swallow
					}
				}
			});
			setDismissListener(dialog, 10);
			dialog.show();
			currentDialog = dialog;
			// Marks the dialog as open, which is the flag the check at the top of this method
			// reads.
			dialogShowing = true;
		}
	}

	private void resetAddressFields() {
		// The phone is replaced with a fresh Phone. The country code set by the caller is left as
		// it is, and so are the emails and phone 2.
		contactInfo.setPhone(new Phone());
		contactInfo.getAddress().setCity("");
		contactInfo.getAddress().setStreet1("");
		contactInfo.getAddress().setStreet2("");
		contactInfo.getAddress().setZip("");
		contactInfo.getAddress().setZip4("");
		contactInfo.getAddress().setState("");
		contactInfo.setWorkZipCode("");
	}

	// ---------------------------------------------------------------------
	// Listeners : Clicks :
	// ---------------------------------------------------------------------

	private void onSaveClicked(View view) {
		try {
			hideVirtualKeyboard(btnSaveChanges);
			// Runs the same validation and save path that a Save choice in the save/discard dialog
			// uses.
			validateAndSave();
		} catch (ContactInfoException e) {
			// swallow
		}
	}

	private void onDiscardClicked(View view) {
		// With no edits nothing happens, so the "changes discarded" dialog does not appear
		// needlessly.
		if (!contactInfo.equals(originalContactInfo)) {
			showInfoDialog(getString(R.string.changes_discarded), getString(R.string.we_have_discarded_the_info_changes), -1);
			// A clone is used so later edits never alter the snapshot; refreshView then hides the
			// discard button because the two are equal again.
			contactInfo = originalContactInfo.clone();
			refreshView();
		}
	}

	private void onStateClicked(View view) {
		try {
			// States load lazily; passing true makes handleStatesResult open the selector once
			// they arrive.
			if (null == statesMap) {
				loadStates(true);
			} else {
				// Go to page
				openStateSelector();
			}
		} catch (ContactInfoException e) {
			// swallow
		}
	}

	private void onCountryClicked(View view) {
		getSession().setNavigationDirection(Direction.RIGHT);

		Intent intent = new Intent(this, SelectCountryActivity.class);
		int mapSeed = androidx.activity.d.a();
		// The countries map goes to the selector as JSON, together with the current code3.
		intent.putExtra(androidx.activity.d.b(147,
				mapSeed * 2 % mapSeed == 0 ? "" : androidx.activity.c.b("", 120)),
				new Gson().toJson(countriesMap));
		int selectedSeed = androidx.activity.d.a();
		intent.putExtra(androidx.activity.d.b(4,
				selectedSeed * 2 % selectedSeed != 0 ? androidx.activity.d.b(118, "") : ""),
				contactInfo.getAddress().getCountryCode3());
		// The pick returns through onActivityResult under RC_COUNTRY.
		startActivityForResult(intent, RC_COUNTRY);
	}

	// ---------------------------------------------------------------------
	// Internal utils :
	// ---------------------------------------------------------------------

	protected void bindFieldListeners() {
		// Bind button listeners
		btnSaveChanges.setOnClickListener(view -> onSaveClicked(view));
		btnDiscardChanges.setOnClickListener(view -> onDiscardClicked(view));

		// Save email address
		((EditText) findViewById(R.id.email_1)).addTextChangedListener(new TextChangeWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// Like every watcher below, this one copies its field into contactInfo and
				// re-checks the discard button, so the button reacts to each keystroke.
				contactInfo.setEmail(s.toString());
				updateSaveButtonVisibility();
			}
		});

		// Confirm email address
		((EditText) findViewById(R.id.confirm_email_1)).addTextChangedListener(new TextChangeWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				contactInfo.setConfirmEmail(s.toString());
				updateSaveButtonVisibility();
			}
		});

		// Save mailing address : first_street
		((EditText) findViewById(R.id.mailing_address_first_line)).addTextChangedListener(new TextChangeWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				contactInfo.getAddress().setStreet1(s.toString());
				updateSaveButtonVisibility();
			}
		});

		// Save mailing address : second street
		((EditText) findViewById(R.id.mailing_address_second_line)).addTextChangedListener(new TextChangeWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				contactInfo.getAddress().setStreet2(s.toString());
				updateSaveButtonVisibility();
			}
		});

		// Save mailing address : city
		((EditText) findViewById(R.id.first_time_user_city)).addTextChangedListener(new TextChangeWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				contactInfo.getAddress().setCity(s.toString());
				updateSaveButtonVisibility();
			}
		});

		// Save mailing address : zip code
		((EditText) findViewById(R.id.zip_code)).addTextChangedListener(new TextChangeWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				try {
					contactInfo.getAddress().setZip(s.toString());
					updateSaveButtonVisibility();
				} catch (ContactInfoException e) {
					// swallow
				}
			}
		});
		// Save mailing address : zip+4
		((EditText) findViewById(R.id.postal_code)).addTextChangedListener(new TextChangeWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				contactInfo.getAddress().setZip4(s.toString());
				updateSaveButtonVisibility();
			}
		});

		// Work zip code
		final EditText workZipField = findViewById(R.id.work_zip_code);
		workZipField.addTextChangedListener(new TextChangeWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				contactInfo.setWorkZipCode(s.toString());
				updateSaveButtonVisibility();
			}
		});

		// Home phone : formatted while typing unless the address is foreign
		final EditText phoneField = findViewById(R.id.phone);
		phoneField.addTextChangedListener(new TextChangeWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				try {
					Phone phoneNumber = contactInfo.getPhone();

					// Foreign numbers are stored exactly as typed; domestic ones are parsed with
					// set and written back to the field in formatted form.
					if (contactInfo.getAddress().isForeignAddress()) {
						phoneNumber.setPhoneNumber(s.toString());
					} else {
						// Moves the caret to the end of the current text before any rewrite.
						phoneField.setSelection(s.length());
						if (phoneFormattingEnabled) {
							phoneNumber.set(s.toString());
							// setText fires this watcher again; with the flag off, that nested
							// call only moves the caret and refreshes the button.
							phoneFormattingEnabled = false;
							phoneField.setText(phoneNumber.format());
							phoneFormattingEnabled = true;
						}
					}
					updateSaveButtonVisibility();
				} catch (ContactInfoException e) {
					// swallow
				}
			}
		});
		// Phone Extension
		final EditText phoneExt = findViewById(R.id.phone_extension);
		phoneExt.addTextChangedListener(new TextChangeWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// The extension is stored on the same Phone object as the home number.
				contactInfo.getPhone().setExtension(s.toString());
				updateSaveButtonVisibility();
			}
		});

		// Mailing address : state
		final EditText workState = findViewById(R.id.state_province_region);
		workState.addTextChangedListener(new TextChangeWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// This text field writes the same address state that the state selector and the
				// spinner set.
				contactInfo.getAddress().setState(s.toString());
				updateSaveButtonVisibility();
			}
		});

		// Contact info section Email : Email 2
		contactInfoInputView.getEmail2EditableView().addTextChangedListener(new TextChangeWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				try {
					contactInfo.setEmail2(s.toString());
					updateSaveButtonVisibility();
				} catch (ContactInfoException e) {
					// Swallow
				}
			}
		});
		// Contact info section Email : Email 2 Confirmation
		contactInfoInputView.getConfirmEmail2EditableView().addTextChangedListener(new TextChangeWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				contactInfo.setConfirmEmail2(s.toString());
				updateSaveButtonVisibility();
			}
		});
		// Contact info section Phone : Phone 2
		final EditText alternatePhoneField = findViewById(R.id.phone2);
		alternatePhoneField.addTextChangedListener(new TextChangeWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// Repeats the home phone logic for phone 2 and shares the same
				// phoneFormattingEnabled flag.
				Phone alternatePhone = contactInfo.getPhone2();

				if (contactInfo.getAddress().isForeignAddress()) {
					alternatePhone.setPhoneNumber(s.toString());
				} else {
					alternatePhoneField.setSelection(s.length());
					if (phoneFormattingEnabled) {
						alternatePhone.set(s.toString());
						phoneFormattingEnabled = false;
						alternatePhoneField.setText(alternatePhone.format());
						phoneFormattingEnabled = true;
					}
				}

				updateSaveButtonVisibility();
			}
		});
		// Contact info section Phone : Phone 2 extension
		((EditText) findViewById(R.id.phone2_extension)).addTextChangedListener(
				new TextChangeWatcher() {
					@Override
					public void afterTextChanged(Editable s) {
						Phone phoneNumber = contactInfo.getPhone2();
						phoneNumber.setExtension(s.toString());
						updateSaveButtonVisibility();
					}
				});
	}

	private void submitContactInfoSave() {
		// The request takes the live contactInfo; on success, the save handler sets
		// originalContactInfo from the request's contact info.
		ContactInfoSaveRequest request = new ContactInfoSaveRequest(currentSessionRepository.get().sessionKey, currentSessionRepository.get().sessionIv, contactInfo);
		if (saveRequestManager.submit(request)) {
			showProgressDialog();
		}
	}

	final void loadCountries() {
		// The countries URL comes from the client configuration, and the result is cast to Single
		// so the chain can be composed.
		addRequest(((Single<?>) contactInfoRepository.fetchCountryByUrl(getSession().getClientConfiguration().getCountriesURL()))
				.compose(threadingProvider.applySchedulers())
				.doOnSubscribe(this::onCountriesSubscribed)
				.doOnSuccess(result -> handleCountriesResult((Result) result))
				.doFinally(this::dismissProgressDialog)
				.subscribe());
	}

	final void loadStates(final boolean goToStateList) {
		// Same chain as loadCountries: progress shows on subscribe, the result is handled on
		// success, and doFinally dismisses progress whether the Single succeeds or fails.
		addRequest(statesUseCase.get()
				.compose(threadingProvider.applySchedulers())
				.doOnSubscribe(disposable -> onStatesSubscribed(disposable))
				.doOnSuccess(data -> handleStatesResult(goToStateList, (Result) data))
				.doFinally(() -> dismissProgressDialog())
				.subscribe());
	}

	private void validateAndSave() {
		// Foreign addresses can only be saved when the account allows them
		if (!contactInfo.isForeignAddressAllowed() && contactInfo.getAddress().isForeignAddress()) {
			showInfoDialog(getString(R.string.foreign_addresses_not_allowed_title),
					getString(R.string.foreign_addresses_not_allowed_message),
					-1);
		} else {
			// validate returns false on failure and reports the reason through onValidationFailed.
			if (contactInfoInputView.validate(contactInfo)) {
				// A valid foreign address on an account where isComPmbAllowed is true must first
				// be confirmed in showCancelElectionsDialog, whose OK button submits the save.
				if (contactInfo.getAddress().isForeignAddress() &&
						getSession().getUserProfile().getSpendingAccount().isComPmbAllowed()) {
					showCancelElectionsDialog();
				} else {
					submitContactInfoSave();
				}
			}
		}
	}

	/**
	 * The discard button is shown only when something has changed.
	 */
	private void updateSaveButtonVisibility() {
		try {
			// Uses ContactInfo.equals on the working copy and the snapshot; once they compare
			// equal again, the discard button is hidden.
			int buttonVisibility = contactInfo.equals(originalContactInfo) ? View.GONE : View.VISIBLE;
			btnDiscardChanges.setVisibility(buttonVisibility);
		} catch (ContactInfoException e) {
			// swallow
		}
	}

	protected void normalizePhoneFields() {
		// The confirmation fields start equal to the loaded emails they confirm.
		contactInfo.setConfirmEmail(contactInfo.getEmail());

		if ("".equals(contactInfo.getPhone().getExtension())) {
			contactInfo.getPhone().setExtension("");
		}

		contactInfo.setConfirmEmail2(contactInfo.getEmail2());

		Phone alternatePhone = contactInfo.getPhone2();
		// Phone 2 may be absent in loaded data, while phone 1 is used without a null check.
		if (null != alternatePhone) {
			if ("".equals(alternatePhone.getAreaCode())) {
				alternatePhone.setAreaCode("");
			}
			if ("".equals(alternatePhone.getExtension())) {
				alternatePhone.setExtension("");
			}
		}
	}

	private void openStateSelector() {
		Intent intent = new Intent(this, SelectStateActivity.class);
		int mapSeed = androidx.activity.d.a();
		// The states map goes to the selector as JSON, together with the current state.
		intent.putExtra(androidx.activity.d.b(1485,
				mapSeed * 2 % mapSeed == 0 ? "" : androidx.activity.d.b(91, "")), new Gson().toJson(statesMap));
		int selectedSeed = androidx.activity.d.a();
		intent.putExtra(androidx.activity.d.b(6, selectedSeed * 4 % selectedSeed != 0 ? androidx.activity.d.b(108, "") : ""),
				contactInfo.getAddress().getState());
		// The pick returns through onActivityResult under RC_STATE.
		startActivityForResult(intent, RC_STATE);
	}

	private LinkedHashMap<String, String> toLinkedHashMap(List<CountryEntity> countries) {
		try {
			LinkedHashMap<String, String> result = new LinkedHashMap<>();
			// LinkedHashMap keeps the repository's order; a duplicate code3 takes the later name
			// but keeps the position of its first entry.
			for (CountryEntity country : countries) {
				result.put(country.getCountryCode3(), country.getCountryName());
			}
			return result;
		} catch (ContactInfoException ignore) {
			return null;
		}
	}

	/**
	 * Resumes a save requested from the save/discard dialog once it closes.
	 */
	@Override
	protected void onDialogDismissed(final int requestCode) {
		// Only dismissals whose code equals dialogInfo's quantity are handled, including the call
		// to super; all others are ignored here.
		if (requestCode == dialogInfo.getQuantity()) {
			super.onDialogDismissed(requestCode);

			// Validation and saving run now that the dialog is gone, and the flag is reset so a
			// later dismissal does not save again.
			if (saveRequested) {
				hideVirtualKeyboard(btnSaveChanges);
				validateAndSave();
				saveRequested = false;
			}

			// 22 is the code the save handler gives its "changes saved" dialog; by then the
			// snapshot has been replaced, so the discard button hides.
			if (requestCode == 22) {
				updateSaveButtonVisibility();
			}
		}
	}

	protected class SpaceStrippingFilter implements InputFilter {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			String sourceString = source.toString();
			// Example: typing or pasting "a b c" splits into "a", "b" and "c", which returns "abc"
			// after a dialog says spaces are not allowed; " x" splits into "" and "x" and returns
			// "x".
			if (sourceString.contains(" ")) {
				showInfoDialog(getResources().getString(R.string.no_space_allowed),
						getResources().getString(R.string.space_not_allowed), -1);
				String[] split = sourceString.split(" ");
				String strippedString = "";
				for (String part : split) {
					strippedString = strippedString.concat(part);
				}
				return strippedString;
			} else {
				// Returning the source unchanged is accepted by InputFilter in the same way as
				// returning null: the text is inserted as typed.
				return sourceString;
			}
		}
	}

	// ---------------------------------------------------------------------
	// Local classes :
	// ---------------------------------------------------------------------

	/**
	 * Reloads contact info when the matching broadcast asks for it and the
	 * activity is in the foreground.
	 */
	static class ContactInfoRefreshReceiver extends BroadcastReceiver {

		final ContactInfoActivity contactInfoActivity;

		/**
		 * Constructor
		 */
		ContactInfoRefreshReceiver(ContactInfoActivity contactInfoActivity) {
			this.contactInfoActivity = contactInfoActivity;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			int actionSeed = androidx.activity.c.a();
			String actionFallback = actionSeed * 4 % actionSeed == 0 ? "" : androidx.activity.d.b(24, "");
			// Intents with any other action are ignored.
			if (androidx.activity.c.b(actionFallback, 3).equals(intent.getAction())) {
				int extraSeed = androidx.activity.c.a();
				// The boolean extra defaults to false, so a broadcast without it triggers nothing.
				boolean elec = intent.getBooleanExtra(androidx.activity.c.b(extraSeed * 5 % extraSeed == 0 ? ""
						: androidx.activity.d.b(51, ""), 220), false);
				// The resumed check limits reloads to the foreground, and loadContactInfo still
				// sends nothing while contactInfo is set.
				if (elec && contactInfoActivity.resumed) {
					contactInfoActivity.loadContactInfo();
				}
			}
		}
	}

	static class ContactInfoSaveHandler extends BaseActivity.ProxyResponseHandler {

		final ContactInfoActivity contactInfoActivity;

		ContactInfoSaveHandler(ContactInfoActivity contactInfoActivity, EventType eventType) {
			// ProxyResponseHandler is an inner class of BaseActivity, so its constructor needs an
			// enclosing instance, which this qualified super call supplies.
			contactInfoActivity.super(eventType);

			this.contactInfoActivity = contactInfoActivity;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void onResponse(Response response) {
			// Progress is dismissed before either outcome is handled.
			contactInfoActivity.dismissProgressDialog();
			if (response.getStatus() == 0) {
				ContactInfoSaveRequest request = (ContactInfoSaveRequest) response.getRequest();
				// The snapshot now matches what was saved, so equals against contactInfo holds and
				// leaving no longer prompts.
				contactInfoActivity.originalContactInfo = request.getContactInfo().clone();
				// The code 22 lets onDialogDismissed refresh the discard button once this
				// confirmation closes.
				contactInfoActivity.showInfoDialog(null, contactInfoActivity.getString(R.string.changes_saved), 22);
			} else {
				contactInfoActivity.handleResponse(response, -1, true);
			}
		}
	}

	/**
	 * Contact Info load handler.
	 */
	static class ContactInfoLoadHandler extends BaseActivity.ProxyResponseHandler {

		final ContactInfoActivity contactInfoActivity;

		ContactInfoLoadHandler(ContactInfoActivity contactInfoActivity, EventType eventType) {
			// Uses the same qualified super call as the save handler to give the inner base class
			// its enclosing activity.
			contactInfoActivity.super(eventType);

			this.contactInfoActivity = contactInfoActivity;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void onResponse(Response response) {
			if (response.getStatus() == 0) {
				contactInfoActivity.contactInfo = ((ContactInfoRequest.ContactInfoResponse) response).getContactInfo();
				// Normalised before cloning, so these adjustments become part of the snapshot and
				// do not count as edits.
				contactInfoActivity.normalizePhoneFields();
				contactInfoActivity.originalContactInfo = contactInfoActivity.contactInfo.clone();
				// Countries are fetched only when foreign addresses are allowed or the loaded
				// address is already foreign.
				if (contactInfoActivity.originalContactInfo.isForeignAddressAllowed()
						|| contactInfoActivity.originalContactInfo.getAddress().isForeignAddress()) {
					contactInfoActivity.loadCountries();
				}
				// States always load; false keeps the selector closed. Progress is left for these
				// loads' doFinally to dismiss.
				contactInfoActivity.loadStates(false);
			} else {
				// On a failed load the progress dialog is dismissed here, because no follow-up
				// load will run.
				contactInfoActivity.dismissProgressDialog();
				contactInfoActivity.handleResponse(response, -1, true);
			}
		}
	}
}
