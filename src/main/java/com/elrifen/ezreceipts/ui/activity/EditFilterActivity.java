/*
 * Lets the user choose a program type and a transaction type for the claims and activity list,
 * holding the choice in a working FilterConfiguration until Apply hands it to the session.
 * restoreState sets the starting filter from saved state, a clone of the session filter or the
 * default, and initViews needs it already set. initViews looks up the views and shows rows only
 * for programs the profile has ever enrolled in. It then draws the check marks to match the filter
 * and attaches the listeners last. Each listener clears its group's marks, records the new choice
 * and marks the chosen row; choosing held receipts forces the program filter to all programs.
 */
package com.elrifen.ezreceipts.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.elrifen.ezreceipts.DrawableIds;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.StringIds;
import com.elrifen.ezreceipts.comm.ProgramType;
import com.elrifen.ezreceipts.comm.TransactionType;
import com.elrifen.ezreceipts.ui.common.FilterConfiguration;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;

/**
 * Edits happen only on filterConfig, and the session filter is replaced only in onApply, so
 * leaving through Cancel drops every change made on this screen.
 */
public class EditFilterActivity extends BaseHeaderActivity {
    /**
     * Working filter for this screen: set in restoreState, changed by showEnrolledPrograms and
     * both radio listeners, written to the saved-state bundle, and passed to the session on apply.
     */
    private FilterConfiguration filterConfig;
    private RadioGroup programTypeGroup;
    private RadioGroup transactionTypeGroup;
    private RadioButton healthCareButton;
    private MaterialRadioButton allProgramsButton;
    private MaterialRadioButton dependentCareButton;
    private MaterialRadioButton commuterButton;
    private MaterialRadioButton wellnessButton;
    private MaterialRadioButton allTransactionsButton;
    private MaterialRadioButton claimsButton;
    private MaterialRadioButton needCardReceiptsButton;
    private MaterialRadioButton paymentsButton;
    private MaterialRadioButton needReceiptsButton;
    private MaterialRadioButton holdMyReceiptsButton;

    /**
     * All programs with need-card receipts. When restoreState picks it, it assigns this object
     * itself rather than a copy, so later listener edits change this instance directly.
     */
    private final FilterConfiguration defaultFilterConfig = new FilterConfiguration(ProgramType.ALL, TransactionType.ALL_NEED_CARD_RECEIPTS);

    /**
     * Shows a row and its divider together. A null argument ends the call through the caught
     * exception, so if the button is null the divider keeps its current visibility.
     */
    private void setVisibleViews(View button, View title) {
        try {
            button.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * Only ever makes rows visible and never hides any, so rows for programs the profile never
     * enrolled in keep whatever visibility the layout gives them. It can also change filterConfig,
     * which is why initViews calls it before updateCheckedState.
     */
    private void showEnrolledPrograms() {
        if (getSession().getUserProfile().hasEverEnrolledInHealthCare()) {
            setVisibleViews(healthCareButton, findViewById(ResourceIds.healthCareDivider));
        }

        if (getSession().getUserProfile().hasEverEnrolledInDependentCare()) {
            setVisibleViews(dependentCareButton, findViewById(ResourceIds.dependentCareDivider));
        }

        if (getSession().getUserProfile().hasEverEnrolledInCommuter()) {
            setVisibleViews(commuterButton, findViewById(ResourceIds.commuterDivider));
        }

        if (getSession().getUserProfile().hasEverEnrolledInWellness()) {
            setVisibleViews(wellnessButton, findViewById(ResourceIds.wellnessDivider));
        }

        // A user with exactly one enrolled program gets that program unless held receipts are
        // filtered. This overrides a saved or default program type.
        if (getSession().getUserProfile().getEnrolledProgramTypesCount() == 1
                && !isHoldMyReceipts(filterConfig.getTransactionType())) {
            // Example: a saved filter of ALL with ALL_CLAIMS and a profile enrolled only in
            // commuter becomes COMMUTER with ALL_CLAIMS. A saved ALL with ALL_HOLD_MY_RECEIPTS
            // stays ALL.
            filterConfig.setProgramType(getSession().getUserProfile().getEnrolledProgramType());
        }

        // The held-receipts row depends on a session flag, not on any enrollment in the profile.
        if (getSession().isDisplayHoldMyReceipts()) {
            setVisibleViews(findViewById(ResourceIds.holdMyReceiptsRadio), findViewById(ResourceIds.holdMyReceiptsDivider));
        }
    }

    /**
     * RadioGroup.check calls an attached OnCheckedChangeListener, so these are attached only after
     * updateCheckedState has made its first check calls; attached earlier, those calls would run
     * the listeners and clear and redraw marks during setup.
     */
    private void setRadioListeners() {
        programTypeGroup.setOnCheckedChangeListener(this::onProgramTypeChecked);
        transactionTypeGroup.setOnCheckedChangeListener(this::onTransactionTypeChecked);
    }

    /**
     * This syncs the radio groups and check-mark drawables with filterConfig. It relies on every
     * button field having already been looked up in initViews.
     */
    private void updateCheckedState() {
        // Program rows keep a leading program icon, and the check mark is the trailing drawable.
        // Each case therefore sets both, so the icon is not lost when the mark is drawn.
        int program;
        switch (filterConfig.getProgramType()) {
            case ALL:
                program = ResourceIds.allProgramsRadio;
                allProgramsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, DrawableIds.checkMark), null);
                break;
            case HEALTH_CARE:
                program = ResourceIds.healthCareRadio;
                healthCareButton.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(this, DrawableIds.healthCareIcon), null, ContextCompat.getDrawable(this, DrawableIds.checkMark), null);
                break;
            case DEPENDENT_CARE:
                program = ResourceIds.dependentCareRadio;
                dependentCareButton.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(this, DrawableIds.dependentCareIcon), null, ContextCompat.getDrawable(this, DrawableIds.checkMark), null);
                break;
            case COMMUTER:
                program = ResourceIds.commuterRadio;
                commuterButton.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(this, DrawableIds.commuterIcon), null, ContextCompat.getDrawable(this, DrawableIds.checkMark), null);
                break;
            case WELLNESS:
                program = ResourceIds.wellnessRadio;
                wellnessButton.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(this, DrawableIds.wellnessIcon), null, ContextCompat.getDrawable(this, DrawableIds.checkMark), null);
                break;
            default:
                program = 0;
        }
        // Runs before any listener is attached on the first call from initViews, so only the
        // drawable set in the case above marks the selection.
        programTypeGroup.check(program);

        // Transaction rows have no leading icon, so each case sets only the trailing check mark on
        // the matching button and picks the radio id to check.
        int transaction;
        switch (filterConfig.getTransactionType()) {
            case ALL_TRANSACTIONS:
                transaction = ResourceIds.allTransactionsRadio;
                allTransactionsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, DrawableIds.checkMark), null);
                break;
            case ALL_CLAIMS:
                transaction = ResourceIds.allClaimsRadio;
                claimsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, DrawableIds.checkMark), null);
                break;
            case ALL_NEED_CARD_RECEIPTS:
                transaction = ResourceIds.needCardReceiptsRadio;
                needCardReceiptsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, DrawableIds.checkMark), null);
                break;
            case ALL_PAYMENTS:
                transaction = ResourceIds.paymentsRadio;
                paymentsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, DrawableIds.checkMark), null);
                break;
            case ALL_NEED_RECEIPTS:
                transaction = ResourceIds.needReceiptsRadio;
                needReceiptsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, DrawableIds.checkMark), null);
                break;
            case ALL_HOLD_MY_RECEIPTS:
                transaction = ResourceIds.holdMyReceiptsRadio;
                holdMyReceiptsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, DrawableIds.checkMark), null);
                break;
            default:
                throw new IncompatibleClassChangeError();
        }
        transactionTypeGroup.check(transaction);
    }

    private boolean isHoldMyReceipts(TransactionType transactionType) {
        return transactionType == TransactionType.ALL_HOLD_MY_RECEIPTS;

    }

    /**
     * Clears every program mark first so that only one row ends up marked. Example while held
     * receipts are selected: a tap on commuter arrives here, the filter is set to ALL and
     * check(allProgramsRadio) calls this listener again with that id. That pass takes the same
     * branch, and its own check call has no effect because that radio is already checked, which
     * ends the chain.
     */
    private void onProgramTypeChecked(RadioGroup group, int checkedId) {
        clearProgramDrawables();

        // Held receipts are only filtered across all programs
        if (isHoldMyReceipts(filterConfig.getTransactionType())) {
            filterConfig.setProgramType(ProgramType.ALL);
            programTypeGroup.check(ResourceIds.allProgramsRadio);
            allProgramsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, DrawableIds.checkMark), null);

        } else {
            // An id matching no program row, such as -1 when the group is cleared, leaves the
            // program type unchanged and every program mark cleared.
            if (checkedId == ResourceIds.allProgramsRadio) {
                filterConfig.setProgramType(ProgramType.ALL);
                allProgramsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, DrawableIds.checkMark), null);

            } else if (checkedId == ResourceIds.healthCareRadio) {
                filterConfig.setProgramType(ProgramType.HEALTH_CARE);
                healthCareButton.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(this, DrawableIds.healthCareIcon), null, ContextCompat.getDrawable(this, DrawableIds.checkMark), null);

            } else if (checkedId == ResourceIds.dependentCareRadio) {
                filterConfig.setProgramType(ProgramType.DEPENDENT_CARE);
                dependentCareButton.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(this, DrawableIds.dependentCareIcon), null, ContextCompat.getDrawable(this, DrawableIds.checkMark), null);

            } else if (checkedId == ResourceIds.commuterRadio) {
                filterConfig.setProgramType(ProgramType.COMMUTER);
                commuterButton.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(this, DrawableIds.commuterIcon), null, ContextCompat.getDrawable(this, DrawableIds.checkMark), null);

            } else if (checkedId == ResourceIds.wellnessRadio) {
                filterConfig.setProgramType(ProgramType.WELLNESS);
                wellnessButton.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(this, DrawableIds.wellnessIcon), null, ContextCompat.getDrawable(this, DrawableIds.checkMark), null);
            }
        }
    }

    /**
     * Clears every transaction mark first, then records the chosen type and marks its row; an
     * unmatched id changes nothing else.
     */
    private void onTransactionTypeChecked(RadioGroup group, int checkedId) {
        clearTransactionDrawables();

        if (checkedId == ResourceIds.allTransactionsRadio) {
            filterConfig.setTransactionType(TransactionType.ALL_TRANSACTIONS);
            allTransactionsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, DrawableIds.checkMark), null);

        } else if (checkedId == ResourceIds.allClaimsRadio) {
            filterConfig.setTransactionType(TransactionType.ALL_CLAIMS);
            claimsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, DrawableIds.checkMark), null);

        } else if (checkedId == ResourceIds.needCardReceiptsRadio) {
            filterConfig.setTransactionType(TransactionType.ALL_NEED_CARD_RECEIPTS);
            needCardReceiptsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, DrawableIds.checkMark), null);

        } else if (checkedId == ResourceIds.paymentsRadio) {
            filterConfig.setTransactionType(TransactionType.ALL_PAYMENTS);
            paymentsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, DrawableIds.checkMark), null);

        } else if (checkedId == ResourceIds.needReceiptsRadio) {
            filterConfig.setTransactionType(TransactionType.ALL_NEED_RECEIPTS);
            needReceiptsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, DrawableIds.checkMark), null);

        } else if (checkedId == ResourceIds.holdMyReceiptsRadio) {
            // Must run before the check call below: that call triggers onProgramTypeChecked, which
            // sees ALL_HOLD_MY_RECEIPTS already set and sets the program type to ALL. Switching
            // away from held receipts later leaves the program at all programs.
            filterConfig.setTransactionType(TransactionType.ALL_HOLD_MY_RECEIPTS);
            holdMyReceiptsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, DrawableIds.checkMark), null);

            programTypeGroup.check(ResourceIds.allProgramsRadio);
            // The program listener has already drawn this mark during the check call above;
            // drawing it again gives the same result.
            allProgramsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, DrawableIds.checkMark), null);
        }
    }

    /**
     * Removes only the trailing check mark. Program rows get their leading icon put back because
     * the relative drawables are replaced as a set.
     */
    private void clearProgramDrawables() {
        allProgramsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        healthCareButton.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(this, DrawableIds.healthCareIcon), null, null, null);
        dependentCareButton.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(this, DrawableIds.dependentCareIcon), null, null, null);
        commuterButton.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(this, DrawableIds.commuterIcon), null, null, null);
        wellnessButton.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(this, DrawableIds.wellnessIcon), null, null, null);
    }

    /**
     * None of the transaction rows has a leading icon, so all four slots are cleared.
     */
    private void clearTransactionDrawables() {
        allTransactionsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        claimsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        needCardReceiptsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        paymentsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        needReceiptsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        holdMyReceiptsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
    }

    @Override
    protected void initContentView() {
        try {
            setContentView(LayoutIds.activityEditFilter);
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    protected String getTitleText() {
        return "Claims & Activity Filter";
    }

    @Override
    protected String getSubtitle() {
        try {
            // A null from here means the subtitle lookup failed with a NullPointerException.
            return getString(StringIds.editFilterSubtitle);
        } catch (NullPointerException ignored) {
            return null;
        }
    }

    /**
     * When the "isNeedReceipt" extra is true and there is no saved state, the default filter
     * replaces the session copy. A recreated activity keeps its saved filter.
     */
    @Override
    protected void restoreState(Bundle intentState) {
        // Read before the base restore so the choice below depends only on the launching intent
        // and on whether saved state exists.
        boolean isNeedReceipt = getIntent().getBooleanExtra("isNeedReceipt", false);

        super.restoreState(intentState);
        if (intentState != null) {
            filterConfig = (FilterConfiguration) intentState.getSerializable("filterConfig");
        } else {
            // Cloned so that edits on this screen leave the session filter as it was until onApply
            // replaces it.
            filterConfig = getSession().getFilterConfig().clone();
        }

        // Example: opened with isNeedReceipt true on a fresh start, the filter becomes ALL with
        // ALL_NEED_CARD_RECEIPTS whatever the session held. After a rotation intentState is
        // non-null, so the saved filter is kept even with the extra set.
        filterConfig = isNeedReceipt && intentState == null ? defaultFilterConfig : filterConfig;
    }

    @Override
    protected void initViews(Bundle intentState) {
        try {
            // The header is set to top and bottom mode with text buttons: Cancel at bottom left
            // and Apply at bottom right.
            super.initViews(intentState);
            headerLayout.setMode(HeaderLinearLayout.Mode.TOP_BOTTOM);
            headerLayout.setBottomLeftBtnMode(HeaderLinearLayout.BtnMode.TEXT);
            headerLayout.setBottomLeftText(getString(StringIds.cancel));
            headerLayout.setHeaderTitle(getString(StringIds.editFilterTitle), true);
            setTitle(StringIds.editFilterTitle);
            headerLayout.setBottomRightBtnMode(HeaderLinearLayout.BtnMode.TEXT);
            headerLayout.setBottomRightText(getString(StringIds.apply));

            programTypeGroup = findViewById(ResourceIds.programTypeGroup);
            transactionTypeGroup = findViewById(ResourceIds.transactionTypeGroup);

            View programGroupTitle = findViewById(ResourceIds.programGroupTitle);
            programGroupTitle.setVisibility(View.VISIBLE);

            allProgramsButton = findViewById(ResourceIds.allProgramsRadio);
            healthCareButton = findViewById(ResourceIds.healthCareRadio);
            // Program labels come from session titles looked up by key, not from string resources.
            healthCareButton.setText(getSession().getTitle("ppt_common_hc_product_label"));
            dependentCareButton = findViewById(ResourceIds.dependentCareRadio);
            dependentCareButton.setText(getSession().getTitle("ppt_common_dc_product_label"));
            commuterButton = findViewById(ResourceIds.commuterRadio);
            commuterButton.setText(getSession().getTitle("ppt_common_com_product_label"));
            wellnessButton = findViewById(ResourceIds.wellnessRadio);
            wellnessButton.setText(getSession().getTitle("ppt_common_well_product_label"));
            allTransactionsButton = findViewById(ResourceIds.allTransactionsRadio);
            claimsButton = findViewById(ResourceIds.allClaimsRadio);
            needCardReceiptsButton = findViewById(ResourceIds.needCardReceiptsRadio);
            paymentsButton = findViewById(ResourceIds.paymentsRadio);
            needReceiptsButton = findViewById(ResourceIds.needReceiptsRadio);
            holdMyReceiptsButton = findViewById(ResourceIds.holdMyReceiptsRadio);

            // Order matters: showEnrolledPrograms may change the program type, updateCheckedState
            // then draws that state, and the listeners are attached last. A NullPointerException
            // anywhere in this block skips every step after it.
            showEnrolledPrograms();
            updateCheckedState();
            setRadioListeners();
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    protected void onCancel() {
        // Leaves without touching the session, so the filter stays as it was before this screen
        // opened.
        closeScreen();
    }

    @Override
    protected void onApply() {
        // The base apply step runs before this screen writes the filter and starts the next
        // activity.
        super.onApply();
        Intent intent = new Intent(this, ClaimsAndActivity.class);
        // With CLEAR_TOP, an instance of ClaimsAndActivity already in the task is brought forward,
        // and the activities above it, this one included, are finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Set before startActivity so the list screen finds the new filter in the session when it
        // is shown.
        getSession().setFilterConfig(filterConfig);
        startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
            // The key must match the one read in restoreState.
            outState.putSerializable("filterConfig", filterConfig);
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    protected void closeScreen() {
        try {
            super.closeScreen();
            // Ends this activity after the base class's own close handling has run.
            finish();
        } catch (NullPointerException ignored) {
        }
    }
}
