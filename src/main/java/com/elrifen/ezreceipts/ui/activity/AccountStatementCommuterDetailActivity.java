package com.elrifen.ezreceipts.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.bean.BenefitMonth;
import com.elrifen.ezreceipts.bean.CommuterBenefit;
import com.elrifen.ezreceipts.ui.util.BaseConstants;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;

/**
 * One commuter balance (opened with extra "planId"): a Pay Me Back month (extra "plan", a
 * BenefitMonth, from AccountStatementAdapter2) or a commuter card benefit (extra "benefitName",
 * from BenefitAdapter), whose latest valid month is shown. The header names the benefit.
 */
public class AccountStatementCommuterDetailActivity extends BaseHeaderActivity {

	private CommuterBenefit benefit;
	private BenefitMonth month;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_account_statement_commuter_detail);
	}

	@Override
	protected void restoreState(Bundle savedInstanceState) {
		long planId = getIntent().getLongExtra("planId", -1);
		String benefitName = getIntent().getStringExtra("benefitName");
		month = (BenefitMonth) getIntent().getSerializableExtra("plan");
		if (getSession().getCommuter() != null) {
			for (CommuterBenefit b : getSession().getCommuter().getBenefits()) {
				if (b.getId() == planId && (benefitName == null || benefitName.equals(b.getName()))) {
					benefit = b;
				}
			}
		}
		if (month == null && benefit != null && !benefit.getValidBenefitMonths().isEmpty()) {
			month = benefit.getValidBenefitMonths().get(benefit.getValidBenefitMonths().size() - 1);
		}
	}

	@Override
	protected String getTitleText() {
		return benefit == null ? getString(com.elrifen.ezreceipts.StringIds.accountStatementCommuterDetailTitle) : benefit.getScreenName();
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		headerLayout.setLeftButtonMode(HeaderLinearLayout.BtnMode.ICON);
		if (month != null) {
			((TextView) findViewById(R.id.main_text)).setText(month.getScreenName());
			((TextView) findViewById(R.id.secondary_text)).setText(BaseConstants.CURRENCY_FORMAT.format(month.getBalance()));
		}
	}

	@Override
	protected void onNavigateBack() {
		closeScreen();
		finish();
	}
}
