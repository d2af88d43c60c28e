package com.elrifen.ezreceipts.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.bean.CommuterBenefit;
import com.elrifen.ezreceipts.bean.xml.accountstatement.EnrolledPlan;
import com.elrifen.ezreceipts.comm.Session;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;

import java.util.ArrayList;

import adapters.AccountStatementAdapter2;

/**
 * One benefit's list before its detail (opened from BenefitAdapter with extra "planId"): for a
 * commuter Pay Me Back benefit (extra "benefitName") its months, each opening the commuter detail;
 * for a wellness plan with several enrollments (extra "plan", its benefit type) the enrollments the
 * session's plan filter keeps, each opening the plan's statement.
 */
public class AccountStatementsSecondaryActivity extends BaseHeaderActivity {

	private long planId;
	private String title;
	private final ArrayList<Object> items = new ArrayList<>();

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_account_statements_secondary);
	}

	@Override
	protected void restoreState(Bundle savedInstanceState) {
		planId = getIntent().getLongExtra("planId", -1);
		String benefitName = getIntent().getStringExtra("benefitName");
		Session session = getSession();
		if (benefitName != null) {
			if (session.getCommuter() != null) {
				for (CommuterBenefit benefit : session.getCommuter().getBenefits()) {
					if (benefit.getId() == planId && benefitName.equals(benefit.getName())) {
						title = benefit.getScreenName();
						items.addAll(benefit.getValidBenefitMonths());
					}
				}
			}
		} else if (session.getEnrolledPlans() != null) {
			for (EnrolledPlan plan : session.getEnrolledPlans()) {
				if (plan.getId() != planId || plan.getState() == EnrolledPlan.State.FUTURE
						|| (session.getExtraEnrolledPlansStateFilter() == AccountStatementsActivity.Filter.CURRENT
						&& plan.getState() != EnrolledPlan.State.CURRENT)) {
					continue;
				}
				title = plan.getScreenName();
				items.add(plan);
			}
		}
	}

	@Override
	protected String getTitleText() {
		return title == null ? "" : title;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		headerLayout.setLeftButtonMode(HeaderLinearLayout.BtnMode.ICON);
		AccountStatementAdapter2 adapter = new AccountStatementAdapter2();
		adapter.setPlanId(planId);
		adapter.setItems(items);
		((ListView) findViewById(R.id.statement_list)).setAdapter(adapter);
	}

	@Override
	protected void onNavigateBack() {
		closeScreen();
		finish();
	}
}
