/*
 * Collects a new provider's name, mailing address and phone in a wizard step, then attaches that
 * provider to the session's current claim. The Provider draft lives in the session as the temp
 * provider: restoreState reads or creates it, text watchers write each edit into it, and
 * onNavigateBack clears it. States arrive asynchronously from statesUseCase as an ordered
 * code-to-name map that backs the state dropdown, and that map is written to and read from the
 * instance Bundle as JSON. Done runs field checks, a provider-name check and an address check in
 * that order, stopping at the first failure with an alert dialog.
 */
package com.elrifen.ezreceipts.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import states.StatesUseCase;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.util.AccessibilityUtils;
import com.elrifen.ezreceipts.a_framework.util.ClaimTextHelper;
import com.elrifen.ezreceipts.bean.Direction;
import com.elrifen.ezreceipts.bean.ProviderBasedClaim;
import com.elrifen.ezreceipts.bean.registration.Address;
import com.elrifen.ezreceipts.bean.registration.Phone;
import com.elrifen.ezreceipts.bean.xml.clientconfig.ClaimValidationMessages;
import com.elrifen.ezreceipts.bean.xml.clientconfig.PmpValidationMessages;
import com.elrifen.ezreceipts.bean.xml.userall.Provider;
import result.Result;
import result.ApiError;
import com.elrifen.ezreceipts.rx.RxSchedulers;
import app.cache.RegexInputFilter;
import ui.textwatchers.TextChangeWatcher;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.inject.Inject;

public class WizardPMPAddProviderActivity extends BaseWizardActivity {


    private TextInputLayout providerNameLayout, street1Layout, street2Layout, cityLayout, stateLayout;
    private TextInputEditText providerNameEdit, street1Edit, street2Edit, cityEdit;
    private MaterialAutoCompleteTextView stateAutoComplete;
    private TextInputEditText zipEdit, zip4Edit, phoneEdit, extensionEdit;
    private TextInputLayout zipLayout, zip4Layout, phoneLayout,extensionLayout;

    /**
     * Draft being edited; it is the same object held as the session's temp provider, so edits
     * survive leaving and re-entering this step.
     */
    private Provider provider;

    private ArrayAdapter<String> stateAdapter;
    @Inject
    StatesUseCase statesUseCase;
    /**
     * State code to display name. Insertion order matters: keys and values are turned into lists
     * and matched by index, so the same position in each list must refer to the same state.
     */
    private LinkedHashMap<String, String> statesByCode = new LinkedHashMap<>();

    /**
     * Parameter is unused; the signature matches the doOnSubscribe consumer so the progress
     * indicator appears as soon as the states request is subscribed.
     */
    private void showLoading(Disposable __) throws Exception {
        showProgress();
    }

    /**
     * Runs on the main thread because loadStates observes there, so it may touch views directly.
     */
    private void onStatesLoaded(Result result) throws Exception {
        if (result.isSuccess()) {
            // Raw cast; the success payload is taken to be an ordered map of code to name.
            statesByCode = (LinkedHashMap) result.getData();
            if (!TextUtils.isEmpty(provider.getAddress().getState())) {
                // The provider stores the state code, while the field shows the name. The code's
                // index among the keys selects the name at the same index among the values; for
                // example, keys [CA, NY] with stored NY give index 1 and the second name.
                int selectionIndex = new ArrayList<>(statesByCode.keySet()).indexOf(provider.getAddress().getState());
                stateAutoComplete.setText(
                        new ArrayList<>(statesByCode.values()).get(selectionIndex));
            }
            refreshStateAdapter();
        } else {
            handleError((ApiError) result.getError());
        }
    }

    @Override
    protected void onNavigateBack() {
        super.onNavigateBack();
        // Clearing the temp provider makes the next visit to this step start from an empty
        // Provider in restoreState.
        getSession().setTempProvider(null);
        navigateTo(WizardSelectProviderActivity.class);
    }

    @Override
    protected String getTitleText() {
        try {
            return getString(R.string.enter_provider);
        } catch (NullGuardException x) {
            return null;
        }
    }

    private void saveProvider() {
        getSession().setNavigationDirection(Direction.RIGHT);

        // Short-circuit order means only the first failing check shows its dialog, and the
        // provider is attached to the claim only when all three pass.
        if (validateFields() && validateProviderName() && isAddressUnique()) {

            ((ProviderBasedClaim)getSession().getCurrentClaim()).setProvider(provider);
            goToNextStep();
        }
    }

    @Override
    protected void inflateLayout() {
        try {
            setContentView(R.layout.add_provider_pmp);
        } catch (NullGuardException x) {

        }
    }

    @Override
    protected void showConnectionError(int errorCode) {
        showErrorDialog(getString(R.string.connection_error), getString(R.string.the_internet_connection_appears_to_be_offline), errorCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // States are requested only when the activity is not already finishing during creation.
        if (!isFinishing()) {
            loadStates();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);

            int keySeed = androidx.activity.a.a();
            // The map is serialized to JSON so a rotation or process restore does not need another
            // states request; the key string is computed at call time by a helper.
            outState.putString(androidx.activity.a.b(keySeed * 4 % keySeed != 0 ? androidx.activity.c.b("", 54)
                    : "", 130), new Gson().toJson(statesByCode));
        } catch (NullGuardException x) {

        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        // Reuse the session's draft if one exists; otherwise build one with an empty Address and
        // Phone so later getters used by the watchers and validation return objects rather than
        // null.
        provider = getSession().getTempProvider();
        if (provider == null) {
            provider = new Provider();
            provider.setAddress(new Address());
            provider.setPhone(new Phone());
            getSession().setTempProvider(provider);
        }

        if (savedInstanceState != null) {
            int keySeed = androidx.activity.c.a();
            Type type = new TypeToken<LinkedHashMap<String, String>>(){}.getType();
            // Parses the JSON back into a LinkedHashMap through the TypeToken, which keeps the
            // order that index matching depends on.
            statesByCode = new Gson().fromJson(savedInstanceState.getString(androidx.activity.c.b(keySeed * 5 % keySeed == 0
                    ? "" : androidx.activity.a.b("", 96), 84)), type);
        }
    }

    /**
     * Left empty so the framework's default view-state restore does not run; fields are refilled
     * from the provider in initViews instead.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {}


    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        header.setMode(HeaderLinearLayout.Mode.TOP);
        header.setTitle(getTitleText());
        header.setLeftButtonMode(HeaderLinearLayout.BtnMode.ICON);

        providerNameLayout = findViewById(R.id.provider_name_layout);
        providerNameEdit = findViewById(R.id.provider_name_et);
        street1Layout = findViewById(R.id.street_1_layout);
        street1Edit = findViewById(R.id.street_1_et);
        street2Layout = findViewById(R.id.street_2_layout);
        street2Edit = findViewById(R.id.street_2_et);
        cityLayout = findViewById(R.id.city_layout);
        cityEdit = findViewById(R.id.city_et);
        stateLayout = findViewById(R.id.state_layout);
        stateAutoComplete = findViewById(R.id.state_et);
        zipLayout = findViewById(R.id.zip_code_layout);
        zipEdit = findViewById(R.id.zip_code_et);
        zip4Layout = findViewById(R.id.zip_code_4_layout);
        zip4Edit = findViewById(R.id.zip_code_4_et);
        phoneLayout = findViewById(R.id.phone_layout);
        phoneEdit = findViewById(R.id.phone_et);
        extensionLayout = findViewById(R.id.phone_extension_layout);
        extensionEdit = findViewById(R.id.phone_extension_et);



        providerNameLayout.setHint(getString(R.string.add_provider_name));
        // Free-text fields share one input type from ClaimTextHelper, while the zip, zip
        // extension, phone and extension fields take digits only.
        providerNameEdit.setInputType(ClaimTextHelper.getTextInputType());

        street1Layout.setHint(getString(R.string.mailing_address_first_line));
        street1Edit.setInputType(ClaimTextHelper.getTextInputType());

        street2Layout.setHint(getString(R.string.provider_mailing_address_second_line));
        street2Edit.setInputType(ClaimTextHelper.getTextInputType());

        cityLayout.setHint(getString(R.string.city));
        cityEdit.setInputType(ClaimTextHelper.getTextInputType());

        stateLayout.setHint(getString(R.string.state));
        zipLayout.setHint(getString(R.string.zip));

        zipEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

        zip4Layout.setHint(getString(R.string.zip_extension));
        zip4Edit.setInputType(InputType.TYPE_CLASS_NUMBER);

        phoneLayout.setHint(getString(R.string.add_provider_phone_number));
        phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

        extensionLayout.setHint(getString(R.string.add_provider_extension));
        extensionEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

        int nameSeed;
        // Each text field gets a RegexInputFilter whose pattern comes from a helper call,
        // restricting which characters can be typed.
        ClaimTextHelper.applyFilter(providerNameEdit, new RegexInputFilter(androidx.activity.c.b((nameSeed = androidx.activity.c.a()) * 3 % nameSeed != 0
                ? androidx.activity.d.b(92, "") : "", 90)));
        int street1Seed;
        ClaimTextHelper.applyFilter(street1Edit, new RegexInputFilter(androidx.activity.c.b((street1Seed = androidx.activity.c.a()) * 4 % street1Seed != 0
                ? androidx.activity.c.b("", 43) : "", 2135)));
        int street2Seed;
        ClaimTextHelper.applyFilter(street2Edit, new RegexInputFilter(androidx.activity.c.b((street2Seed = androidx.activity.c.a()) * 4 % street2Seed == 0
                ? ""
                : androidx.activity.c.b("", 34), 130)));
        int citySeed;
        ClaimTextHelper.applyFilter(cityEdit, new RegexInputFilter(androidx.activity.c.b((citySeed = androidx.activity.c.a()) * 5 % citySeed == 0
                ? ""
                : androidx.activity.d.b(13, ""), 4)));



        // Fields are filled before setupTextListeners runs, so these setText calls do not go
        // through the watchers and do not rewrite the provider.
        if (provider != null) {
            providerNameEdit.setText(provider.getName());
            street1Edit.setText(provider.getAddress().getStreet1());
            street2Edit.setText(provider.getAddress().getStreet2());
            cityEdit.setText(provider.getAddress().getCity());
            zipEdit.setText(provider.getAddress().getZip());
            zip4Edit.setText(provider.getAddress().getZip4());
            // Phone is shown in its formatted form, matching what the phone watcher writes back.
            phoneEdit.setText(provider.getPhone().format());
            extensionEdit.setText(provider.getPhone().getExtension());
        }

        providerNameLayout.getEditText().requestFocus();
        BaseActivity.showVirtualKeyboardDelayed(providerNameLayout.getEditText());

        providerNameEdit.setNextFocusDownId(street1Edit.getId());
        street1Edit.setNextFocusDownId(street2Edit.getId());
        street2Edit.setNextFocusDownId(cityEdit.getId());
        // The focus chain goes from city to the state dropdown; zip, zip extension, phone and
        // extension form a second chain.
        cityEdit.setNextFocusDownId(stateAutoComplete.getId());
        zipEdit.setNextFocusDownId(zip4Edit.getId());
        zip4Edit.setNextFocusDownId(phoneEdit.getId());
        phoneEdit.setNextFocusDownId(extensionEdit.getId());

        AccessibilityUtils.requestAccessibilityFocus(header.getTitleTv());


        // Listeners are attached last so that prefilling the fields above does not trigger them.
        setupTextListeners();
    }

    void setupTextListeners() {
        findViewById(R.id.done_btn).setOnClickListener(v -> onDoneClick(v));
        providerNameEdit.addTextChangedListener(new TextChangeWatcher() {
            public void afterTextChanged(Editable s) {
                try {
                    // Values are trimmed before storing, so a name made only of spaces becomes
                    // empty and fails validateFields.
                    provider.setName(s.toString().trim());
                } catch (NullGuardException x) {

                }
            }
        });
        street1Edit.addTextChangedListener(new TextChangeWatcher() {
            public void afterTextChanged(Editable s) {
                try {
                    provider.getAddress().setStreet1(s.toString().trim());
                } catch (NullGuardException x) {

                }
            }
        });
        street2Edit.addTextChangedListener(new TextChangeWatcher() {
            public void afterTextChanged(Editable s) {
                try {
                    provider.getAddress().setStreet2(s.toString().trim());
                } catch (NullGuardException x) {

                }
            }
        });
        cityEdit.addTextChangedListener(new TextChangeWatcher() {
            public void afterTextChanged(Editable s) {
                try {
                    provider.getAddress().setCity(s.toString().trim());
                } catch (NullGuardException x) {

                }
            }
        });
        zipEdit.addTextChangedListener(new TextChangeWatcher() {
            public void afterTextChanged(Editable s) {
                try {
                    provider.getAddress().setZip(s.toString().trim());
                } catch (NullGuardException x) {

                }
            }
        });
        zip4Edit.addTextChangedListener(new TextChangeWatcher() {
            public void afterTextChanged(Editable s) {
                try {
                    provider.getAddress().setZip4(s.toString().trim());
                } catch (NullGuardException x) {

                }
            }
        });
        phoneEdit.addTextChangedListener(new TextChangeWatcher() {
            Phone phone;
            public void afterTextChanged(Editable s) {
                // Keeps the cursor at the end, since reformatting replaces the whole text.
                phoneEdit.setSelection(s.length());
                // Uses the changed flag seen by this watcher to decide whether to re-parse.
                // setText below fires this watcher again with the formatted text.
                if (changed) {
                    // The raw input is parsed into the provider's Phone, then shown again through
                    // format().
                    phone = provider.getPhone();
                    phone.set(s.toString());
                    phoneEdit.setText(phone.format());
                }
            }
        });
        extensionEdit.addTextChangedListener(new TextChangeWatcher() {
            public void afterTextChanged(Editable s) {
                try {
                    provider.getPhone().setExtension(s.toString().trim());
                } catch (NullGuardException x) {

                }
            }
        });

        // Selection maps the chosen position back to a state code through onStateSelected.
        stateAutoComplete.setOnItemClickListener((parent, view, position, id) -> onStateSelected(parent, view, position, id));
    }

    private void refreshStateAdapter() {
        // Adapter items are the state names in map order, so a list position lines up with the
        // same index in the key list.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.provider_list_item, new ArrayList<>(statesByCode.values()));
        stateAdapter = adapter;
        ((MaterialAutoCompleteTextView) stateLayout.getEditText()).setAdapter(stateAdapter);
        // Filtering with null makes the dropdown list every state again rather than only those
        // matching the text currently in the field.
        stateAdapter.getFilter().filter(null);
    }

    private boolean isAddressUnique() {

        // Compares against the user's own profile address; a provider at the same place as the
        // user is rejected.
        Address previousAddress = getSession().getUserProfile().getContactInfo().getAddress();
        Address address = provider.getAddress();

        ClaimValidationMessages claimValidationMessages = getSession().getAppMessage().getClaimValidationMessages();
        PmpValidationMessages validationMessages = claimValidationMessages.getPmpValidationMessages();

        // Street is matched loosely through isStreetDifferent, while city, state and zip must
        // match exactly, ignoring case. All four must agree for the address to count as a
        // duplicate.
        if (!isStreetDifferent(address.getStreet1(), previousAddress.getStreet1()) &&
                previousAddress.getCity().equalsIgnoreCase(address.getCity()) &&
                previousAddress.getState().equalsIgnoreCase(address.getState()) &&
                previousAddress.getZip().equalsIgnoreCase(address.getZip())) {
            int titleSeed = androidx.activity.d.a();
            // Dialog title and paragraph come from the configured PMP validation messages, looked
            // up by computed keys.
            String title = validationMessages.get(androidx.activity.d.b(135,
                    titleSeed * 3 % titleSeed == 0 ? ""
                    : androidx.activity.d.b(47, ""))).getTitle();
            int paragraphSeed = androidx.activity.d.a();
            showAlertDialog(
                    title,
                    validationMessages.get(androidx.activity.d.b(33,
                    paragraphSeed * 4 % paragraphSeed == 0 ? ""
                    : androidx.activity.a.b("", 14))).getParagraph(),
                    -1 );

            return false;
        }
        return true;
    }

    /**
     * Lowercases both streets, removes spaces, cuts the second one to its first 7 characters, and
     * reports a difference when the first does not contain that prefix. Example: "123 Main Street"
     * against profile "123 Main St" gives "123mainstreet" and "123main", which is contained, so
     * the streets are treated as the same. An empty second street is contained in any first
     * street.
     */
    private boolean isStreetDifferent(String street1, String street2) {
        street1 = street1.toLowerCase();
        street2 = street2.toLowerCase();
        street1 = street1.replace(" ", "");
        street2 = street2.replace(" ", "");
        if (street2.length() > 7) {
            street2 = street2.substring(0, 7);
        }
        return (!street1.contains(street2));
    }

    private boolean validateFields() {
        // Checks run in this fixed order and stop at the first failure, each with its own dialog.
        // Street 2, zip extension and phone extension are never checked.
        if (provider.getName().length() == 0) {
            showAlertDialog(
                    getString(R.string.enter_provider_name),
                    getString(R.string.provider_name_required),
                    -1 );
            return false;
        } else if (TextUtils.isEmpty(provider.getAddress().getStreet1())) {
            showAlertDialog(
                    getString(R.string.no_adress_entered_title),
                    getString(R.string.no_adress_entered_message),
                    -1 );
            return false;
        } else if (TextUtils.isEmpty(provider.getAddress().getCity())) {
            showAlertDialog(
                    getString(R.string.no_city_entered_title),
                    getString(R.string.no_city_entered_message),
                    -1 );
            return false;
        } else if (TextUtils.isEmpty(provider.getAddress().getState())) {
            showAlertDialog(
                    getString(R.string.state_title),
                    getString(R.string.state_body),
                    -1 );
            return false;
        } else if (provider.getAddress().getZip().length() != getResources().getInteger(R.integer.zip_max_length)) {
            showAlertDialog(
                    getString(R.string.invalid_zip_code_title),
                    getString(R.string.invalid_zip_code_message),
                    -1 );
            return false;
        } else if (provider.getPhone().getAreaCode().equals("") &&
                provider.getPhone().getPrefix().equals("") &&
                provider.getPhone().getSuffix().equals("")) {
            showAlertDialog(
                    getString(R.string.no_daytime_phone_entered_title),
                    getString(R.string.phone_nr_must_contain_10_digits),
                    -1 );
            return false;
        } else if (!(provider.getPhone().getAreaCode().length() == getResources().getInteger(R.integer.phoneEditText1_max_length)) ||
                !(provider.getPhone().getPrefix().length() == getResources().getInteger(R.integer.phoneEditText2_max_length)) ||
                !(provider.getPhone().getSuffix().length() == getResources().getInteger(R.integer.phoneEditText3_max_length))) {
            showAlertDialog(
                    getString(R.string.short_daytime_phone),
                    getString(R.string.phone_nr_must_contain_10_digits),
                    -1 );
            return false;
        }
        return true;
    }

    private boolean validateProviderName() {
        String providerName = provider.getName();
        int matchingNameParts = 0;
        // Splitting on a single space yields one part per word; doubled spaces produce empty parts
        // that match no name.
        String[] nameParts = providerName.split(" ");

        ClaimValidationMessages claimValidationMessages = getSession().getAppMessage().getClaimValidationMessages();
        PmpValidationMessages validationMessages = claimValidationMessages.getPmpValidationMessages();

        // A provider named the same as the cash string, ignoring case, is rejected before the
        // name-part check.
        if (provider.getName().equalsIgnoreCase(getString(R.string.cash))) {
            int titleSeed = androidx.activity.d.a();
            String title = validationMessages.get(androidx.activity.d.b(212,
                    titleSeed * 3 % titleSeed == 0 ? ""
                    : androidx.activity.c.b("", 23))).getTitle();
            int paragraphSeed = androidx.activity.d.a();
            showAlertDialog(
                    title,
                    validationMessages.get(androidx.activity.d.b(212,
                    paragraphSeed * 3 % paragraphSeed != 0 ? androidx.activity.d.b(67, "")
                    : "")).getParagraph(),
                    -1 );
            return false;
        }

        // Each part is counted when it equals the user's first or last name, ignoring case. "Ann
        // Lee" for user Ann Lee counts 2 and is rejected, "Dr Ann Smith" counts 1 and passes, and
        // "Ann Ann" also counts 2.
        for (String namePart : nameParts) {
            if (namePart.equalsIgnoreCase(getSession().getUserProfile().getFirstName()) ||
                    namePart.equalsIgnoreCase(getSession().getUserProfile().getLastName())) {
                matchingNameParts++;
            }
        }

        if (matchingNameParts >= 2) {
            int titleSeed = androidx.activity.d.a();
            String title = validationMessages.get(androidx.activity.d.b(136,
                    titleSeed * 3 % titleSeed != 0 ? androidx.activity.a.b("", 75) : ""))
                    .getTitle();
            int paragraphSeed = androidx.activity.d.a();
            // The dialog is shown here, but the return value below is what stops saveProvider.
            showAlertDialog(
                    title,
                    validationMessages.get(androidx.activity.d.b(5,
                    paragraphSeed * 5 % paragraphSeed == 0 ? "" : androidx.activity.a.b("", 89)))
                    .getParagraph(),
                    -1 );
        }

        return matchingNameParts < 2;

    }

    private void loadStates() {
        // addDisposable tracks the subscription. Progress is shown on subscribe and hidden in
        // doFinally, so it is hidden on success, error or disposal. Results are handled on the
        // main thread.
        addDisposable(statesUseCase.get()
                .doOnSubscribe(disposable -> showLoading(disposable))
                .observeOn(RxSchedulers.mainThread())
                .doOnSuccess(result -> onStatesLoaded((Result) result))
                .doFinally(this::hideProgress)
                .subscribe());
    }

    private void onStateSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position is used as an index into both the key list and the value list, storing the code
        // and showing the name.
        provider.getAddress().setState(new ArrayList<>(statesByCode.keySet()).get(position));
        stateAutoComplete.setText(new ArrayList<>(statesByCode.values()).get(position));
        // Rebuilding the adapter and clearing its filter after setText brings back the full list
        // of states for the next time the dropdown opens.
        refreshStateAdapter();
    }


    private void onDoneClick(View v) {
        saveProvider();
    }

}
