/*
 * Shows one enrolled plan's statement activities, loaded a page at a time and appended to one
 * growing list. refresh starts a background fetch for the next page, and onStatement, on the main
 * thread, turns each returned activity into an AccountStatement row. onStatement then hands the
 * adapter the whole list with the latest total count. The plan is read from the intent in
 * restoreState, and getTitleText and initViews both depend on it; initViews builds the adapter and
 * then calls refresh.
 */
package com.elrifen.ezreceipts.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.elrifen.d_entity.bean.AccountStatementEntity;
import com.elrifen.d_entity.bean.ActivityEntity;
import com.elrifen.d_entity.bean.WWDate;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.bean.xml.accountstatement.AccountStatement;
import com.elrifen.ezreceipts.bean.xml.accountstatement.EnrolledPlan;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;

import java.util.ArrayList;

import W9.AccountStatementRepository;
import adapters.AccountStatementAdapter;
import app.cache.Refreshable;
import app.di.AppInjector;
import app.repository.ClientConfigurationRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import result.Result;

/**
 * The statement of one enrolled plan (extra "plan", opened from BenefitAdapter and
 * AccountStatementAdapter2): the plan summary, then the plan's activities over its coverage
 * period, a page at a time from the link getAccountStatementsURL. "Show more" (the adapter's
 * Refreshable) loads the next page; a period without activities shows the adapter's empty row.
 */
public class AccountStatementDetailActivity extends BaseHeaderActivity implements Refreshable {

	private EnrolledPlan plan;
	private AccountStatementAdapter adapter;
	private final ArrayList<AccountStatement> statements = new ArrayList<>();
	/**
	 * Stays -1 until the first answer arrives. A failed first answer sets it to 0, a success sets
	 * the server's total, and a later failure keeps the last known total.
	 */
	private long totalCount = -1;
	/**
	 * Counts the pages loaded so far, so each request asks for page + 1. Because it only grows on
	 * success, a failed page is asked for again on the next refresh.
	 */
	private int page;
	private Disposable request;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_account_statement_detail);
	}

	@Override
	protected void restoreState(Bundle savedInstanceState) {
		plan = (EnrolledPlan) getIntent().getSerializableExtra("plan");
	}

	@Override
	protected String getTitleText() {
		return plan.getScreenName();
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		headerLayout.setLeftButtonMode(HeaderLinearLayout.BtnMode.ICON);
		adapter = new AccountStatementAdapter(plan, this);
		((ListView) findViewById(R.id.statement_list)).setAdapter(adapter);
		refresh();
	}

	/** Loads the next page of the statement (the first one when none is loaded). */
	@Override
	public void refresh() {
		// While a fetch has not finished, further refresh calls do nothing, so repeated taps do
		// not request the same page twice.
		if (request != null && !request.isDisposed()) {
			return;
		}
		// The loading flag is shown with the rows already loaded before the request starts.
		adapter.setLoadingMore(true);
		adapter.setData(statements, totalCount);
		adapter.notifyDataSetChanged();
		String url = AppInjector.tryGetInstance().getInstance(ClientConfigurationRepository.class).get()
				.getLinkUrl("getAccountStatementsURL");
		request = AppInjector.tryGetInstance().getInstance(AccountStatementRepository.class)
				.fetchAccountStatement(url, getSession().getUserProfile().getEmployeeID(), plan.getMemberAccountID(),
						(int) plan.getBenefitTypeID(), date(plan.getCoverageStartDate()), date(plan.getCoverageEndDate()), 0, page + 1)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onStatement, error -> onStatement(null));
	}

	private void onStatement(Object answer) {
		adapter.setLoadingMore(false);
		// A null answer, a non-Result answer or an unsuccessful Result all count as failure.
		if (answer instanceof Result && ((Result) answer).isSuccess()) {
			AccountStatementEntity entity = (AccountStatementEntity) ((Result) answer).getValue();
			page++;
			for (ActivityEntity activity : entity.getActivities()) {
				AccountStatement statement = new AccountStatement();
				statement.setAmount(activity.getAmount());
				statement.setAvailableBalance(activity.getAvailableBalance());
				statement.setDescription(activity.getDescription());
				statement.setProcessedDate(activity.getProcessedDate());
				statement.setProcessedDescription(activity.getProcessedDescription());
				statement.setStartDate(activity.getStartDate());
				statement.setStatus(activity.getStatus());
				statement.setTransactionDescription(activity.getTransactionDescription());
				statement.setUnverifiedAmount(activity.getUnverifiedAmount());
				statements.add(statement);
			}
			// This is replaced by the server's total on every successful page rather than added
			// to.
			totalCount = entity.getTotalRecordCount();
		} else if (totalCount == -1) {
			totalCount = 0;
		}
		adapter.setData(statements, totalCount);
		adapter.notifyDataSetChanged();
	}

	private static String date(WWDate date) {
		return date == null ? "" : date.toFormattedDate("MM/dd/yyyy");
	}

	@Override
	protected void onNavigateBack() {
		// closeScreen sets the backward transition direction before the activity finishes.
		closeScreen();
		finish();
	}

	@Override
	protected void onDestroy() {
		if (request != null) {
			// Disposing here stops a late answer from updating the adapter of a destroyed screen.
			request.dispose();
		}
		super.onDestroy();
	}
}
