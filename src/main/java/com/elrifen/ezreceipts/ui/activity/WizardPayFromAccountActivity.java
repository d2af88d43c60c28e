/*
 * Lists the user's current health care enrollments by plan name and, on a tap, stores the chosen
 * enrollment's id on the current pay-my-provider claim. A step opened to edit or from the review
 * screen then closes back to its opener; otherwise the wizard goes forward to the amount step.
 */
package com.elrifen.ezreceipts.ui.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.bean.PMPClaim;
import com.elrifen.ezreceipts.bean.xml.userall.Enrollment;

import java.util.ArrayList;
import java.util.List;

/**
 * The account a pay-my-provider claim is paid from, chosen among the user's current health care
 * enrollments (their plans by name). Choosing one moves on to the claim's amount.
 */
public class WizardPayFromAccountActivity extends WizardStepActivity {

    /**
     * Holds the enrollments in the same order as the list rows, so a row's position is also its
     * index here.
     */
    private final List<Enrollment> enrollments = new ArrayList<>();

    @Override
    protected void inflateLayout() {
        setContentView(R.layout.wizard_pay_from_account);
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        setHeaderText(getString(R.string.wizard_pay_from_account_title), getString(R.string.wizard_pay_from_account_body), -1);
        // Filled once when the views are set up; getCurrentEnrollments(false) is the same call the
        // base class uses to find eligible enrollments.
        enrollments.addAll(getSession().getUserProfile().getSpendingAccount().getHealthCare().getCurrentEnrollments(false));
        List<String> names = new ArrayList<>();
        for (Enrollment enrollment : enrollments) {
            names.add(enrollment.getPlan().getName());
        }
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // Relies on names and enrollments being built in one loop, so position n names enrollment
        // n.
        list.setOnItemClickListener((parent, view, position, id) -> onAccountSelected(enrollments.get(position)));
    }

    private void onAccountSelected(Enrollment enrollment) {
        ((PMPClaim) getSession().getCurrentClaim()).setSpendItMemberAccountID(enrollment.getId());
        if (isEditMode() || isReviewMode()) {
            navigateBack();
        } else {
            goToStep(WizardEnterAmountActivity.class);
        }
    }
}
