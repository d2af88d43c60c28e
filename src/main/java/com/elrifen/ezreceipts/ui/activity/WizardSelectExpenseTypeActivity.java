/*
 * Fetches the expense types for the claim's benefit type on an IO thread, from the expenseTypesURL
 * link in the client configuration, and shows their names in a list. A progress dialog covers the
 * load, and a failed result or an error both show the same error dialog. The subscription is kept
 * in the step's disposables, so closing the step cancels a pending load. Tapping a row copies that
 * definition onto the current claim item, then either goes back in edit or review mode or moves on
 * to the amount step.
 */
package com.elrifen.ezreceipts.ui.activity;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elrifen.d_entity.bean.ExpenseTypeDefinition2;
import com.elrifen.d_entity.bean.ExpenseTypesEntity;
import com.elrifen.d_entity.bean.LinkEntity;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.bean.json.userall.ExpenseTypeDefinition;

import java.util.ArrayList;
import java.util.List;

import app.di.AppInjector;
import app.repository.ClientConfigurationRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import repository.ExpenseTypesRepository;
import result.Result;

/**
 * The expense type of the claim item being entered, chosen from the expense types of the user's
 * plans for the claim's benefit type (the client configuration's expenseTypesURL). Choosing one
 * moves on to the item's amount.
 */
public class WizardSelectExpenseTypeActivity extends WizardStepActivity {

    /**
     * Kept parallel to the adapter's rows; showExpenseTypes refills both together, so a tapped
     * position always indexes the matching definition.
     */
    private final List<ExpenseTypeDefinition2> expenseTypes = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void inflateLayout() {
        setContentView(R.layout.wizard_select_expense_type);
    }

    @Override
    protected void setupViews(android.os.Bundle savedInstanceState) {
        setHeaderText(getString(R.string.wizard_expense_type_title), getString(R.string.wizard_expense_type_body), -1);
        ListView list = findViewById(R.id.list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        // Until the load finishes the adapter is empty, so no row can be tapped before
        // expenseTypes is filled.
        list.setOnItemClickListener((parent, view, position, id) -> onExpenseTypeSelected(expenseTypes.get(position)));
        loadExpenseTypes();
    }

    private void loadExpenseTypes() {
        int benefitTypeId = (int) getSession().getCurrentClaim().getBenefitTypeId();
        ExpenseTypesRepository repository = AppInjector.Companion.getInstance().getInstance(ExpenseTypesRepository.class);
        showProgressDialog();
        // Work runs on Schedulers.io and results come back on the main thread, because both
        // callbacks touch dialogs and views.
        addDisposable(repository.getExpenseTypes(benefitTypeId, expenseTypesUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer -> {
                    // Dismissed first in both callbacks so the progress dialog never stays up
                    // after a failure.
                    dismissProgressDialog();
                    Result result = (Result) answer;
                    if (!result.isSuccess()) {
                        showErrorDialog(getString(R.string.wizard_expense_type_title), getString(R.string.wizard_expense_types_failed), -1);
                        return;
                    }
                    // Assumes a successful result carries an ExpenseTypesEntity as its data.
                    showExpenseTypes(((ExpenseTypesEntity) result.getData()).getAllExpenseTypes().getExpenseTypes());
                }, error -> {
                    dismissProgressDialog();
                    showErrorDialog(getString(R.string.wizard_expense_type_title), getString(R.string.wizard_expense_types_failed), -1);
                }));
    }

    /**
     * Returns the href of the first link whose resource name matches ignoring case, or null when
     * no link matches; that null goes to the repository as is.
     */
    private static String expenseTypesUrl() {
        ClientConfigurationRepository links = AppInjector.Companion.getInstance().getInstance(ClientConfigurationRepository.class);
        for (LinkEntity link : links.get().getLinks()) {
            if ("expenseTypesURL".equalsIgnoreCase(link.getResourceName())) {
                return link.getHref();
            }
        }
        return null;
    }

    private void showExpenseTypes(List<ExpenseTypeDefinition2> types) {
        // Clearing before adding means a second load replaces the rows instead of appending
        // duplicates.
        expenseTypes.clear();
        expenseTypes.addAll(types);
        adapter.clear();
        for (ExpenseTypeDefinition2 type : types) {
            adapter.add(type.getExpenseName());
        }
        adapter.notifyDataSetChanged();
    }

    private void onExpenseTypeSelected(ExpenseTypeDefinition2 type) {
        // Copies the fields into the app's own ExpenseTypeDefinition bean; getCurrentClaimItem
        // adds a first item if the claim has none.
        getCurrentClaimItem().setExpenseTypeDefinition(new ExpenseTypeDefinition(type.getDependentLabel(),
                type.getExpenseCategory(), type.getExpenseName(), type.getId(), type.isJustForPmb()));
        // Opened to edit or from the review screen: return there instead of continuing the flow.
        if (isEditMode() || isReviewMode()) {
            navigateBack();
        } else {
            goToStep(WizardEnterAmountActivity.class);
        }
    }
}
