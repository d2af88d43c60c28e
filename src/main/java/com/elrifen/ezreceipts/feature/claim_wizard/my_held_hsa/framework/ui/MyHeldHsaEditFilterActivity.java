/*
 * Shows a single-choice list of sort orders for held HSA receipts, keeps the chosen OrderType in
 * an OrderFilterModel and passes it to the injected FilterPresenter. The base PresenterActivity
 * drives the lifecycle: initLayout sets the layout, initViews looks up the header and the eight
 * radio buttons, and bindModel then marks the stored order and attaches the change listener. Each
 * selection rewrites the model, moves the check icon to the chosen button and calls
 * presenter.setOrder. Done opens the list screen after the base handling, while Cancel only closes
 * this one.
 */
package com.elrifen.ezreceipts.feature.claim_wizard.my_held_hsa.framework.ui;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.feature.claim_wizard.common.framework.ui.PresenterActivity;
import com.elrifen.ezreceipts.feature.claim_wizard.my_held_hsa.adapter.presentation.FilterPresenter;
import com.elrifen.ezreceipts.feature.claim_wizard.my_held_hsa.adapter.presentation.OrderFilterModel;
import com.elrifen.ezreceipts.feature.claim_wizard.my_held_hsa.entity.OrderType;
import com.elrifen.ezreceipts.feature.common.adapter.presentation.PresentationModel;
import com.elrifen.ezreceipts.feature.common.adapter.presentation.PresentationView;
import com.elrifen.ezreceipts.feature.common.adapter.presentation.Presenter;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class MyHeldHsaEditFilterActivity extends PresenterActivity implements PresentationView {

    /**
     * createPresenters derives this screen's presenter from this injected object, and
     * onOrderSelected reports each choice to it directly.
     */
    @Inject
    FilterPresenter presenter;

    /**
     * Parent of the eight buttons below; its checked id is what onOrderSelected switches on.
     */
    private RadioGroup orderGroup;

    /**
     * One button per OrderType handled here; each shows ic_check at its end edge only while its
     * order is the selected one.
     */
    private MaterialRadioButton mostRecentByDateButton;
    private MaterialRadioButton oldestFirstByDateButton;
    private MaterialRadioButton processedByStatusButton;
    private MaterialRadioButton notProcessedByStatusButton;
    private MaterialRadioButton processedByDateButton;
    private MaterialRadioButton notProcessedByDateButton;
    private MaterialRadioButton ascDescriptionButton;
    private MaterialRadioButton descDescriptionButton;


    @Override
    protected void onCancelClick() {
        // Cancel just finishes the screen; orders were already sent to the presenter on each tap,
        // so nothing is reported here.
        closeScreen();
    }

    @Override
    protected void onDoneClick() {
        super.onDoneClick();
        // After the base handling, Done starts the list activity for a result rather than just
        // finishing.
        openHeldHsaList();
    }

    @Override
    protected void openHeldHsaList() {
        super.openHeldHsaList();
        // Uses the base class's startActivityForResult overload that takes an activity class.
        startActivityForResult(MyHeldHsaListActivity.class);
    }

    @Override
    protected void closeScreen() {
        super.closeScreen();
        // finish runs only after the base closeScreen logic.
        finish();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.my_held_hsa_edit_filter_layout);
    }

    @Override
    protected List<Presenter> createPresenters() {
        // The presenter is tied to OrderFilterModel, the same class getModel looks up in
        // restoreSelection and bindOrderListener.
        return Collections.singletonList(presenter.createPresenter(this, OrderFilterModel.class));
    }

    @Override
    public List<PresentationModel> createModels() {
        // A single fresh model per call; its orderType is what restoreSelection reads when the
        // model is bound.
        return Collections.singletonList(new OrderFilterModel());
    }

    @Override
    public void bindModel(PresentationModel model) {
        super.bindModel(model);
        // Selection is restored before the listener is attached, so the check() call in
        // restoreSelection does not run onOrderSelected through a listener added by this bind and
        // does not call presenter.setOrder.
        restoreSelection();
        bindOrderListener();
    }

    private void onOrderSelected(OrderFilterModel model, RadioGroup radioGroup, int checkedId) {
        // Icons are cleared first so only the chosen button carries the check after the switch;
        // e.g. choosing oldest_first_by_date leaves only oldestFirstByDateButton with ic_check at
        // its end.
        clearCheckIcons();
        // The two processed-by-date ids map to MOST_RECENT_PROCESSED_DATE and
        // OLDEST_FIRST_PROCESSED_DATE. An id that matches no case leaves model.orderType unchanged
        // and, after the clearing above, no icon shown.
        switch (checkedId) {
            case R.id.most_recent_first_by_date:
                model.orderType = OrderType.MOST_RECENT_BY_DATE;
                mostRecentByDateButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_check), null);
                break;
            case R.id.oldest_first_by_date:
                model.orderType = OrderType.OLDEST_FIRST_BY_DATE;
                oldestFirstByDateButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_check), null);
                break;
            case R.id.processed_first_by_status:
                model.orderType = OrderType.PROCESSED_FIRST_BY_STATUS;
                processedByStatusButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_check), null);
                break;
            case R.id.not_processed_first_by_status:
                model.orderType = OrderType.NOT_PROCESSED_FIRST_BY_STATUS;
                notProcessedByStatusButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_check), null);
                break;
            case R.id.processed_first_by_date:
                model.orderType = OrderType.MOST_RECENT_PROCESSED_DATE;
                processedByDateButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_check), null);
                break;
            case R.id.not_processed_first_by_date:
                model.orderType = OrderType.OLDEST_FIRST_PROCESSED_DATE;
                notProcessedByDateButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_check), null);
                break;
            case R.id.asc_description:
                model.orderType = OrderType.DESCRIPTION_A_Z;
                ascDescriptionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_check), null);
                break;
            case R.id.desc_description:
                model.orderType = OrderType.DESCRIPTION_Z_A;
                descDescriptionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_check), null);
                break;
        }
        // Runs whatever the switch did, so an unmatched id resends the previous orderType to the
        // presenter.
        presenter.setOrder(model.orderType);
    }

    /**
     * Passing null for all four compound drawables also drops any start, top or bottom drawable
     * these buttons had, not just the end check.
     */
    private void clearCheckIcons() {
        mostRecentByDateButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        oldestFirstByDateButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        processedByStatusButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        notProcessedByStatusButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        processedByDateButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        notProcessedByDateButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        ascDescriptionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        descDescriptionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
    }

    private void bindOrderListener() {
        // The model is captured once here, so later selections write into the instance that was
        // current when this listener was attached.
        OrderFilterModel model = getModel(OrderFilterModel.class);
        orderGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> onOrderSelected(model, radioGroup, checkedId));
    }

    private void restoreSelection() {
        OrderFilterModel model = getModel(OrderFilterModel.class);
        // Stays 0 when orderType matches none of the eight cases, and that 0 is then passed to
        // check.
        int orderId = 0;
        switch (model.orderType) {
            case MOST_RECENT_BY_DATE:
                mostRecentByDateButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_check), null);
                orderId = R.id.most_recent_first_by_date;
                break;
            case OLDEST_FIRST_BY_DATE:
                oldestFirstByDateButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_check), null);
                orderId = R.id.oldest_first_by_date;
                break;
            case PROCESSED_FIRST_BY_STATUS:
                processedByStatusButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_check), null);
                orderId = R.id.processed_first_by_status;
                break;
            case NOT_PROCESSED_FIRST_BY_STATUS:
                notProcessedByStatusButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_check), null);
                orderId = R.id.not_processed_first_by_status;
                break;
            case MOST_RECENT_PROCESSED_DATE:
                processedByDateButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_check), null);
                orderId = R.id.processed_first_by_date;
                break;
            case OLDEST_FIRST_PROCESSED_DATE:
                notProcessedByDateButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_check), null);
                orderId = R.id.not_processed_first_by_date;
                break;
            case DESCRIPTION_A_Z:
                ascDescriptionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_check), null);
                orderId = R.id.asc_description;
                break;
            case DESCRIPTION_Z_A:
                descDescriptionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_check), null);
                orderId = R.id.desc_description;
                break;
        }
        // Checking the button, besides drawing the icon above, makes the group's checked state
        // match the model.
        orderGroup.check(orderId);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.my_held_hsa_receipts);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only delegates; the selected order is neither written to nor read from the bundle here.
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // headerLayout is an inherited field, configured here after the base setup has run.
        super.initViews(savedInstanceState);
        // The header gets a bottom row with text buttons on both sides: Cancel on the left, Done
        // on the right, with the order-by title between.
        headerLayout.setMode(HeaderLinearLayout.Mode.TOP_BOTTOM);
        headerLayout.setBottomLeftBtnMode(HeaderLinearLayout.BtnMode.TEXT);
        headerLayout.setBottomLeftText(getString(R.string.cancel_uppercase));
        headerLayout.setBottomTitle(getString(R.string.order_by));
        headerLayout.setBottomRightBtnMode(HeaderLinearLayout.BtnMode.TEXT);
        headerLayout.setBottomRightText(getString(R.string.done_uppercase));
        // These lookups fill the fields that clearCheckIcons, onOrderSelected and restoreSelection
        // dereference, so they must be done before a model is bound.
        orderGroup = findViewById(R.id.order_group);
        mostRecentByDateButton = findViewById(R.id.most_recent_first_by_date);
        oldestFirstByDateButton = findViewById(R.id.oldest_first_by_date);
        processedByStatusButton = findViewById(R.id.processed_first_by_status);
        notProcessedByStatusButton = findViewById(R.id.not_processed_first_by_status);
        processedByDateButton = findViewById(R.id.processed_first_by_date);
        notProcessedByDateButton = findViewById(R.id.not_processed_first_by_date);
        ascDescriptionButton = findViewById(R.id.asc_description);
        descDescriptionButton = findViewById(R.id.desc_description);
    }

    @Override
    protected String getScreenName() {
        // The screen name is decoded at runtime from an encoded string.
        int key = androidx.activity.d.a();
        return androidx.activity.d.b(18,
                key * 3 % key == 0 ? "" : androidx.activity.c.b("", 75));
    }
}
