/*
 * Wizard screen that asks for a patient's date of birth and SSN when the claim item's dependent
 * fails validation, and records whether the claim is certified. onCreateScreen fills every view
 * from that dependent and only then attaches listeners. The date picker, SSN watchers, not-issued
 * checkbox and certification radio group each write back to the shared dependent or claim item,
 * then call refreshUi or updateNextButton. refreshUi picks the visible inputs from the
 * certification answer and the dependent's validity. Next runs validateInputs before moving to the
 * amount step or finishing edit mode.
 */
package com.elrifen.ezreceipts.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.c;

import com.google.android.material.textfield.TextInputLayout;
import com.elrifen.d_entity.bean.WWDate;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.util.ClaimTextHelper;
import com.elrifen.ezreceipts.bean.Direction;
import com.elrifen.ezreceipts.bean.xml.userall.Dependent;
import ui.textwatchers.TextChangeWatcher;
import app.ui.MaskTransformation;
import com.elrifen.ezreceipts.ui.util.MessageTextUtils;
import com.elrifen.ezreceipts.ui.view.DobPicker;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;
import com.elrifen.framework.comm.MultiMessage;

import java.util.List;

public class WizardMoreInfoRequiredActivity extends BaseWizardActivity implements DobPicker.OnDobChangedListener {

    /**
     * View references are assigned in onCreateScreen and stay null until it runs, so refreshUi,
     * the listeners and validateInputs all depend on that method having completed first.
     */
    private DobPicker dobPicker;
    private TextInputLayout ssnLayout;
    private TextInputLayout confirmSsnLayout;
    private RadioGroup certifiedRadioGroup;
    private CheckBox ssnNotIssuedCheckBox;
    private Button nextButton;


    /**
     * Called back by the DobPicker, which receives this activity in setUp; the date is stored on
     * the dependent before refreshUi so visibility reflects the new DOB validity.
     */
    @Override
    public void onDobChanged(WWDate wwDate) {
        try {
            getClaimItem().getDependent().setDob(wwDate);
            refreshUi();
        } catch (WizardMoreInfoRequiredActivity$ParseException ex) {
        }
    }

    @Override
    protected void onResumeScreen() {
        try {
            super.onResumeScreen();
            // The progress value depends on whether the dependent still lacks information, so the
            // bar differs between the more-info path and the default path.
            if(hasMissingInfo(getClaimItem().getDependent())) {
               setProgress(getMoreInfoProgress());
            } else {
                setProgress(getDefaultProgress());
            }
        } catch (WizardMoreInfoRequiredActivity$ParseException ex) {
        }
    }

    @Override
    protected void inflateLayout() {
        try {
            setContentView(R.layout.more_information_required);
        } catch (WizardMoreInfoRequiredActivity$ParseException ex) {
        }
    }

    @Override
    protected String getScreenTitle() {
        try {
            return getString(R.string.more_information_required);
        } catch (WizardMoreInfoRequiredActivity$ParseException ex) {
            return null;
        }
    }

    /**
     * saveState runs first; if it throws the ParseException, the superclass save is skipped along
     * with it.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            saveState();
            super.onSaveInstanceState(outState);
        } catch (WizardMoreInfoRequiredActivity$ParseException ex) {
        }
    }
    /**
     * Every view is populated before setupListeners is called, so the setText calls made here do
     * not reach the SSN watchers and do not write back into the dependent.
     */
    @Override
    protected void onCreateScreen(Bundle savedInstanceState) {
        super.onCreateScreen(savedInstanceState);
        // Panning keeps the focused SSN field visible above the keyboard instead of resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initHeader();

        header.setRightButtonMode(HeaderLinearLayout.BtnMode.GONE);
        header.setBottomRightBtnMode(HeaderLinearLayout.BtnMode.GONE);

        dobPicker = findViewById(R.id.dob_picker);
        Dependent dependent = getClaimItem().getDependent();
        WWDate wwDate = dependent.getDob();
        // The hint ends with either the required or the optional format text, chosen by
        // isInfoRequired.
        StringBuilder dobHint = new StringBuilder().append(getString(R.string.patient_date_of_birth)).append(" ").append(isInfoRequired() ? getString(R.string.dob_format) : getString(R.string.dob_format_optional));
        // Passing hasInvalidDob lets the picker start in its invalid state when the stored date
        // fails validation.
        dobPicker.setUp(this, wwDate, dobHint.toString(), hasInvalidDob());
        nextButton = findViewById(R.id.next_btn);
        String next = getString(R.string.next);
        nextButton.setText(next);

        TextView descriptionTextView = findViewById(R.id.text);
        ClaimTextHelper.applyClaimText(descriptionTextView, getHeaderTextRes());

        View patientInfoView = findViewById(R.id.patient_info);
        TextView tv = patientInfoView.findViewById(R.id.text);
        StringBuilder itemText = new StringBuilder();
        // Upper-cased patient label; it is later joined with the full name to form the row's
        // accessibility description.
        itemText.append(getString(R.string.patient).toUpperCase()).append("");
        String textToDisplay = itemText.toString();
        tv.setText(textToDisplay);
        TextView nameTv = (TextView) findViewById(R.id.center_text);
        nameTv.setVisibility(View.VISIBLE);
        String name = getClaimItem().getDependent().getFullName();
        nameTv.setText(name);
        patientInfoView.setContentDescription(textToDisplay + " " + name);

        // Html.fromHtml followed by toString drops the markup, so the description shows as plain
        // text.
        String description = Html.fromHtml(moreInfoRequiredDescription()).toString();
        TextView descriptionTV = (TextView) findViewById(R.id.description_tv);
        descriptionTV.setText(description);
        // Footnote markers matched by toContentDescription's pattern are spoken as the
        // see_footnote text instead.
        descriptionTV.setContentDescription(toContentDescription(description, getString(R.string.see_footnote)));

        ssnLayout = findViewById(R.id.patient_social_security_number_tv);
        StringBuilder ssnHint = new StringBuilder().append(getString(R.string.patient_social_security_number))
                                                   .append(" ");
        ssnHint.append(isInfoRequired() ? getString(R.string.nine_digits) : getString(R.string.nine_digits_optional));
        ssnLayout.setHint(ssnHint.toString());
        if(ssnLayout.getEditText() != null) {
            // The stored SSN is prefilled through maskSsn, so it appears in the same grouped form
            // the watcher produces while typing.
            ssnLayout.getEditText().setText(maskSsn(getClaimItem().getDependent().getSsn()));
        }
        ssnLayout.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        InputFilter[] fArray = new InputFilter[1];
        // The length cap comes from the resource for the formatted value rather than the raw digit
        // count.
        fArray[0] = new InputFilter.LengthFilter(getResources().getInteger(R.integer.ssn_max_length_with_mask));
        ssnLayout.getEditText().setFilters(fArray);
        // Displayed characters go through MaskTransformation, so what is shown can differ from the
        // text the watcher and validation read.
        ssnLayout.getEditText().setTransformationMethod(new MaskTransformation(1));
        // nbspIfEmpty keeps the accessibility description non-empty when no SSN is stored yet.
        ssnLayout.getEditText().setContentDescription(nbspIfEmpty(ssnLayout.getEditText().getText().toString()));

        // The confirmation field is set up exactly like the SSN field, but it is prefilled from
        // the dependent's confirm value.
        confirmSsnLayout = findViewById(R.id.confirm_patient_social_security_number_tv);
        StringBuilder confirmSsnHint = new StringBuilder().append(getString(R.string.confirm_patient_ssn_number))
                                                   .append(" ");
        confirmSsnHint.append(isInfoRequired() ? getString(R.string.nine_digits) : getString(R.string.nine_digits_optional));
        confirmSsnLayout.setHint(confirmSsnHint.toString());
        if(confirmSsnLayout.getEditText() != null) {
            confirmSsnLayout.getEditText().setText(maskSsn(getClaimItem().getDependent().getConfirmSsn()));
        }
        confirmSsnLayout.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        InputFilter[] confirmfArray = new InputFilter[1];
        confirmfArray[0] = new InputFilter.LengthFilter(getResources().getInteger(R.integer.ssn_max_length_with_mask));
        confirmSsnLayout.getEditText().setFilters(confirmfArray);
        confirmSsnLayout.getEditText().setTransformationMethod(new MaskTransformation(1));
        confirmSsnLayout.getEditText().setContentDescription(nbspIfEmpty(confirmSsnLayout.getEditText().getText().toString()));

        ssnNotIssuedCheckBox = findViewById(R.id.ssn_checked_tv);
        ssnNotIssuedCheckBox.setText(getString(R.string.ssn_checkbox_message));

        // Later code reads paragraphs 0 and 1, and also paragraph 2 when the condition code
        // checked below is absent, so the message must supply that many.
        final List<String> certificationMessageParagraphs = getCertificationMessage2().getParagraphs();

        final SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // The message title joined with two values from c.b forms the heading that
        // MessageTextUtils formats together with the first paragraph.
        stringBuilder.append(MessageTextUtils.formatParagraph(this, new StringBuilder().append(getCertificationMessage2().getTitle()).append(c.b("", 115)).append(c.b("", 637)).toString(), certificationMessageParagraphs.get(0), true));

        TextView certInfoTv1 = (TextView) findViewById(R.id.cert_info_tv1);
        // The spannable builder is turned back into a string and parsed as HTML, so any spans it
        // held are not kept.
        certInfoTv1.setText(Html.fromHtml(String.valueOf(stringBuilder)));
        certInfoTv1.setContentDescription(toContentDescription(String.valueOf(stringBuilder),getString(R.string.see_footnote)));

        certifiedRadioGroup = findViewById(R.id.radio_group);
        StringBuilder radioYesNo = new StringBuilder();
        // The No label carries an asterisk as a footnote marker, and its content description
        // expands that marker to the see_footnote text.
        radioYesNo.append(getString(R.string.no)).append(getString(R.string.asterisk));
        String radioText = Html.fromHtml(radioYesNo.toString()).toString();
        RadioButton radioNo = findViewById(R.id.radio_no);
        radioNo.setText(radioText);
        radioNo.setContentDescription(toContentDescription(radioText, getString(R.string.see_footnote)));

        List<String> supportedConditionCodes = getConditionCodes();
        // With the c.b(322) condition code present, only paragraph 1 is shown; otherwise
        // paragraphs 1 and 2 are joined with two c.b values between them.
        String continued2Second = supportedConditionCodes.contains(c.b("", 322))
                ? certificationMessageParagraphs.get(1)
                : new StringBuilder().append(certificationMessageParagraphs.get(1)).append(c.b("", 1785)).append(c.b("", 3)).append(certificationMessageParagraphs.get(2)).toString();

        TextView certInfoTv2 = (TextView) findViewById(R.id.cert_info_tv2);
        certInfoTv2.setText(Html.fromHtml(continued2Second));
        // This text's footnote is spoken with the footnote string, not see_footnote.
        certInfoTv2.setContentDescription(toContentDescription(continued2Second, getString(R.string.footnote)));
        setupListeners();
    }

    private void setupListeners() {
        // The two SSN watchers differ only in the confirm flag, which decides whether edits update
        // the dependent's SSN or its confirm value.
        nextButton.setOnClickListener(v -> onNextClicked(v));
        ssnLayout.getEditText().addTextChangedListener(new SsnTextWatcher(ssnLayout.getEditText(), false));
        confirmSsnLayout.getEditText().addTextChangedListener(new SsnTextWatcher(confirmSsnLayout.getEditText(), true));
        ssnNotIssuedCheckBox.setOnCheckedChangeListener((button, checked) -> onSsnNotIssuedChanged(button, checked));
        certifiedRadioGroup.setOnCheckedChangeListener((v, id) -> onCertifiedChanged(v, id));
    }

    /**
     * The checkbox state is stored before refreshUi, which hides both SSN inputs once the user
     * says no SSN was issued.
     */
    private void onSsnNotIssuedChanged(CompoundButton button, boolean checked) {
        try {
            getClaimItem().getDependent().setPPTSaySSNWasNotIssued(checked);
            refreshUi();
        } catch (WizardMoreInfoRequiredActivity$ParseException ex) {
        }
    }


    private void onCertifiedChanged(RadioGroup group, int checkId) {
        try {
            // Any checked id other than radio_yes is stored as false, so No and a cleared group
            // (-1) both mark the claim as not certified.
            getClaimItem().setIHraCertifiedClaim(checkId == R.id.radio_yes);

            // refreshUi checks the same button again, which RadioGroup ignores for an already
            // checked id, so this listener does not loop.
            refreshUi();

            // The dialog appears only for an explicit No when eligibility fails; by then refreshUi
            // has already hidden the Next button, and notEligibleDialogBody picks the body text.
            if (checkId == R.id.radio_no && !getEligibility().isEligible()) {
                String title = getString(R.string.not_eligible_dialog_title);
                String body = notEligibleDialogBody();
                int imageResourceId = android.R.attr.alertDialogIcon;
                boolean hasCancel = false;
                boolean hasNeutral = false;
                int neutralText = R.string.ok;
                showDialogFull(
                        title
                        , body
                        , -1
                        , imageResourceId
                        , hasCancel
                        , null
                        , hasCancel
                        , hasNeutral
                        , 2
                        , getString(neutralText)
                        , null
                        , null
                        , true
                );
            }
        } catch (WizardMoreInfoRequiredActivity$ParseException ex) {
        }
    }

    private void onNextClicked(View view) {
        goNext();
    }

    /**
     * The screen is left only when validateInputs passes; edit mode returns through
     * finishEditMode, and otherwise the wizard continues to WizardEnterAmountActivity.
     */
    private void goNext() {
        getSession().setNavigationDirection(Direction.RIGHT);
        if(validateInputs()) {
            getSession().setNavigationDirection(Direction.RIGHT);
            if(isEditMode()) {
                finishEditMode();
            } else {
                startWizardActivity(WizardEnterAmountActivity.class);
            }
        }
    }

    /**
     * Checks apply only when certification is exactly true and the user has not said the SSN was
     * never issued; a null or false answer passes. The first failing check sets the message and
     * focuses its field. For example, SSN 123456789 with confirm 12345678 passes the length and
     * format checks and fails on the mismatch.
     */
    private boolean validateInputs() {
        String validationMessage = null;

        if(Boolean.TRUE.equals(getClaimItem().isIHraCertifiedClaim())) {
            Dependent dependent = getClaimItem().getDependent();
            if(!dependent.isPPTSaySSNWasNotIssued()) {
                String ssn = dependent.getSsn();
                // The SSN comes from the dependent (kept current by the watcher), while the
                // confirm value is read straight from the field in the same stripped form.
                String confirm = stripSeparators(confirmSsnLayout.getEditText().getText().toString());

                // The length is compared against the ssn_max_length resource, so isValidSsn only
                // receives values of that length; an empty SSN skips both format checks.
                if(!ssn.isEmpty() && ssn.length() != getResources().getInteger(R.integer.ssn_max_length)) {
                    validationMessage = getResources().getString(R.string.ssn_format_mismatch);
                    ssnLayout.requestFocus();
                } else if(!ssn.isEmpty() && !isValidSsn(ssn)) {
                    validationMessage = getResources().getString(R.string.invalid_ssn);
                    ssnLayout.requestFocus();
                } else if(!ssn.equals(confirm)) {
                    validationMessage = getResources().getString(R.string.confirmed_ssn_value_mismatch);
                    confirmSsnLayout.requestFocus();
                }
            }
        }

        if(validationMessage != null) {
            showAlertDialog(null, validationMessage, -1);
        }

        // At most one alert is shown, and a non-null message means the navigation in goNext does
        // not happen.
        return validationMessage == null;
    }

    @Override
    protected void refreshUi() {
        super.refreshUi();
        Dependent dependent = getClaimItem().getDependent();

        View ssnParent = findViewById(R.id.ssn_parent);

        // All inputs are hidden when the claim is marked not certified, when both SSN and DOB are
        // valid, or when the a.b(228) condition code is present and the relationship code matches
        // a.b(1443). A null certification answer matches none of these and reaches the else
        // branch.
        if((Boolean.FALSE.equals(getClaimItem().isIHraCertifiedClaim()))
                ||(!hasInvalidSsn() && !hasInvalidDob())
                || (
                getConditionCodes().contains(androidx.activity.a.b("", 228))
                        && androidx.activity.a.b("", 1443).equalsIgnoreCase(dependent.getRelationshipCode())
                )
        ) {
            ssnParent.setVisibility(View.GONE);
            dobPicker.setVisibility(View.GONE);
            findViewById(R.id.ssn_checked_layout).setVisibility(View.GONE);
        } else {
            // The SSN section and checkbox follow SSN validity, and the picker follows DOB
            // validity; the two text inputs are also hidden once the user says no SSN was issued.
            ssnParent.setVisibility(hasInvalidSsn() ? View.VISIBLE : View.GONE);
            dobPicker.setVisibility(hasInvalidDob() ? View.VISIBLE : View.GONE);
            findViewById(R.id.ssn_checked_layout).setVisibility(hasInvalidSsn() ? View.VISIBLE : View.GONE);
            ssnLayout.setVisibility(hasInvalidSsn() && !dependent.isPPTSaySSNWasNotIssued() ? View.VISIBLE : View.GONE);
            confirmSsnLayout.setVisibility(hasInvalidSsn() && !dependent.isPPTSaySSNWasNotIssued() ? View.VISIBLE : View.GONE);
            ssnNotIssuedCheckBox.setChecked(dependent.isPPTSaySSNWasNotIssued());
            dobPicker.refresh(hasInvalidDob(), getClaimItem().getDependent().getDob());
        }

        // The radio group is only synced when an answer exists, so an unanswered claim leaves both
        // buttons unchecked.
        if(getClaimItem().isIHraCertifiedClaim() != null) {
            certifiedRadioGroup.check(getClaimItem().isIHraCertifiedClaim() ? R.id.radio_yes : R.id.radio_no);
        }

        updateNextButton();
    }

    /**
     * Also called by the SSN watchers on every edit, so the Next button tracks eligibility without
     * a full refreshUi.
     */
    private void updateNextButton() {
        try {
            nextButton.setVisibility(getEligibility().isEligible() ? View.VISIBLE : View.GONE);
        } catch (WizardMoreInfoRequiredActivity$ParseException ex) {
        }
    }

    private String notEligibleDialogBody() {
        String ret = getString(R.string.not_eligible_dialog_body);
        // When the condition code list contains a.b(4), the individual-HRA wording replaces the
        // default body.
        if (getConditionCodes().contains(androidx.activity.a.b("", 4))) {
            ret = getString(R.string.not_eligible_dialog_body_individual_hra);
        }
        return ret;
    }

    private String moreInfoRequiredDescription() {
        String ret = getString(R.string.more_info_required_description);
        // When the condition code list contains a.b(154), the individual-coverage HRA wording
        // replaces the default description.
        if(getConditionCodes().contains(androidx.activity.a.b("", 154))) {
            ret = getString(R.string.more_info_required_individual_coverage_hra_description);
        }
        return ret;
    }

    private String toContentDescription(String text, String replacement) {
        // Every match of the pattern from d.b is replaced with the given text to build the spoken
        // description.
        return text.replaceAll(androidx.activity.d.b(212, ""), replacement);
    }


    private MultiMessage getCertificationMessage2() {
        MultiMessage result;
        // Four outcomes: with the a.b(87) condition code, the relationship code picks the
        // account-holder or the individual message; otherwise isInfoRequired picks the required or
        // the optional iHRA message.
        if(getConditionCodes().contains(androidx.activity.a.b("", 87))) {
            Dependent dependent = getClaimItem().getDependent();
            if(dependent.getRelationshipCode().equalsIgnoreCase(androidx.activity.a.b("", 5))) {
                result = getSession().getAppMessage().getCertificationMessage().getIHraIndividualAccountHolderMessage();
            } else {
                result = getSession().getAppMessage().getCertificationMessage().getIHraIndividualMessage();
            }
        } else if(isInfoRequired()) {
            result = getSession().getAppMessage().getCertificationMessage().getIHraMessage();
        } else {
            result = getSession().getAppMessage().getCertificationMessage().getIHraOptionalMessage();
        }
        return result;
    }

    /**
     * Reformats each edit into grouped form and saves the stripped value on the dependent; one
     * instance is attached to each SSN field.
     */
    private class SsnTextWatcher extends TextChangeWatcher {

        private EditText editText;
        private boolean confirm;

        SsnTextWatcher(EditText editText, boolean confirm) {
            this.editText = editText;
            this.confirm = confirm;
        }

        @Override
        public void afterTextChanged(Editable s) {

            // A shrink with the cursor at 3 or 6 is treated as a delete at a group boundary, and
            // the cursor position is passed on so formatSsn also removes the character before it;
            // previousText comes from TextChangeWatcher.
            boolean isDelete = previousText.length() > s.length()
                               && (editText.getSelectionEnd() == 3 || editText.getSelectionEnd() == 6);
            int deleteSelection = -1;
            if(isDelete) {
                deleteSelection = editText.getSelectionEnd();
            }
            String current = formatSsn(s.toString(), deleteSelection);

            // Re-format without triggering this watcher again
            editText.removeTextChangedListener(this);
            editText.setText(current);
            editText.setContentDescription(nbspIfEmpty(current));
            // The cursor always moves to the end after reformatting, even when the edit was made
            // in the middle.
            editText.setSelection(current.length());
            editText.addTextChangedListener(this);

            // The confirm flag picks the dependent setter, which is what validateInputs and the
            // rest of the screen read.
            if(confirm) {
                getClaimItem().getDependent().setConfirmSsn(stripSeparators(current));
            } else {
                getClaimItem().getDependent().setSsn(stripSeparators(current));
            }
            updateNextButton();
        }
    }

    /**
     * Returns the non_breaking_space string for an empty value, so accessibility descriptions are
     * never empty.
     */
    private String nbspIfEmpty(String value) {
        String ret = value;
        if(value.isEmpty()) {
            ret = getString(R.string.non_breaking_space);
        }
        return ret;
    }

    /**
     * Turns displayed field text into the form stored on the dependent and compared in
     * validateInputs; null is returned only if the ParseException is caught.
     */
    private String stripSeparators(String data) {
        try {
            return data
                    .replaceAll("", "");
        } catch(WizardMoreInfoRequiredActivity$ParseException ex) {
            return null;
        }
    }

    /**
     * Formats with -1, meaning no delete adjustment, which is what prefilling from stored data
     * needs.
     */
    private String maskSsn(String value) {
        try {
            return formatSsn(value, -1);
        } catch(WizardMoreInfoRequiredActivity$ParseException ex) {
            return null;
        }
    }

    /**
     * Splits the stripped input into groups of 3, 2 and 4 characters and drops anything past 9;
     * for example, 1234567890 yields groups 123, 45 and 6789. A deleteSelection other than -1 must
     * be at least 1, and the callers pass only 3, 6 or -1.
     */
    private String formatSsn(String rawValue, int deleteSelection) {
        try {
            String firstGroup = "";
            String secondGroup = "";
            String thirdGroup = "";

            int firstLength = 3;
            int secondLength = 2;
            int thirdLength = 4;

            int secondThreshold = firstLength + secondLength;
            int thirdThreshold = firstLength + secondLength + thirdLength;

            if (deleteSelection != -1) {
                // When user performs a delete in the middle of the string
                StringBuilder sb = new StringBuilder();
                // Removes the character just before the cursor; for example, 12345 with
                // deleteSelection 3 becomes 1245.
                sb.append(rawValue.substring(0, deleteSelection - 1)).append(rawValue.substring(deleteSelection));
                rawValue = sb.toString();
            }

            String rawInput = stripSeparators(rawValue);
            int rawLength = rawInput.length();


            if (rawLength > 0) {
                firstGroup = rawInput.substring(0, Math.min(firstLength, rawInput.length()));
            }

            if (rawInput.length() > firstLength) {
                secondGroup = rawInput.substring(firstLength, Math.min(secondThreshold, rawInput.length()));
            }

            if (rawInput.length() > secondThreshold) {
                thirdGroup = rawInput.substring(secondThreshold, Math.min(thirdThreshold, rawInput.length()));
            }

            StringBuilder sb = new StringBuilder();
            if (!firstGroup.isEmpty()) {
                sb.append(firstGroup);
                // A group's trailing text is appended only once the group is full, so a partial
                // group ends without it.
                if (firstGroup.length() == firstLength) {
                    sb.append("");
                }
            }
            if (!secondGroup.isEmpty()) {
                sb.append(secondGroup);
                if (secondGroup.length() == secondLength) {
                    sb.append("");
                }

            }
            if (!thirdGroup.isEmpty()) {
                sb.append(thirdGroup);
            }

            return sb.toString();
        } catch (WizardMoreInfoRequiredActivity$ParseException ex) {
            return null;
        }
    }

    /**
     * Negates the dependent's SSN check; if the ParseException is caught, the SSN counts as valid
     * and its inputs stay hidden.
     */
    private boolean hasInvalidSsn() {
        boolean result;

        try {
            result = !getClaimItem().getDependent().hasValidSsn();
        } catch (WizardMoreInfoRequiredActivity$ParseException e) {
            result = false;
        }

        return result;
    }
    /**
     * Same pattern as hasInvalidSsn, applied to the date of birth.
     */
    private boolean hasInvalidDob() {
        boolean result;

        try {
            result = !getClaimItem().getDependent().hasValidDob();
        } catch (WizardMoreInfoRequiredActivity$ParseException e) {
            result = false;
        }

        return result;
    }

    /**
     * Accepts digits only, then parses groups at positions 0-3, 3-5 and 5-9 and rejects any zero
     * group or a first group of 666. For example, 123456789 passes, while 000123456 and 666123456
     * fail.
     */
    private boolean isValidSsn(String value) {
        boolean result = false;
        if (!value.matches("[0-9]+")) {
            return result;
        }
        int firstGroup = Integer.parseInt(value.substring(0, 3));
        int secondGroup = Integer.parseInt(value.substring(3, 5));
        int thirdGroup = Integer.parseInt(value.substring(5, 9));

        if ((firstGroup != 0) && (secondGroup != 0) && (thirdGroup != 0) && (firstGroup != 666)) {
            result = true;
        }

        return result;
    }

}
