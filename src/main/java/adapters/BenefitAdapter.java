/*
 * Shows program-type header rows and benefit rows from one mixed list, and opens the matching
 * statement screen when a benefit row is tapped. setItems supplies the list, getItemViewType tells
 * ProgramType headers apart from benefit rows, and getView binds each row. Only EnrolledPlan and
 * CommuterBenefit rows are enabled and get a click handler. That handler runs onBenefitClicked,
 * which starts an activity or, for plans that are not V5, calls the TitleListener. Header labels
 * and the enrolled plans used for counting come from the Session held by ServiceLocator.
 */
package adapters;

import locator.ServiceLocator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.phone.AccessibilityText;

import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.bean.Benefit;
import com.elrifen.ezreceipts.bean.CommuterBenefit;
import com.elrifen.ezreceipts.bean.Direction;
import com.elrifen.ezreceipts.bean.xml.accountstatement.EnrolledPlan;
import com.elrifen.ezreceipts.comm.ProgramType;
import com.elrifen.ezreceipts.comm.Session;
import com.elrifen.ezreceipts.StringIds;
import com.elrifen.ezreceipts.ui.activity.AccountStatementCommuterDetailActivity;
import com.elrifen.ezreceipts.ui.activity.AccountStatementDetailActivity;
import com.elrifen.ezreceipts.ui.activity.AccountStatementsSecondaryActivity;
import com.elrifen.ezreceipts.ui.adapter.AccountStatementsAdapter$NullPointerException;

import java.util.ArrayList;

public class BenefitAdapter extends BaseAdapter {
	/**
	 * Holds both ProgramType and Benefit objects, and setItems replaces it without copying.
	 */
	private ArrayList mItems = new ArrayList();
	/**
	 * Receives the plan name instead of an activity launch when a non-V5 enrolled plan is tapped,
	 * so it must be set before such a row is clicked.
	 */
	protected TitleListener listener;

	private void onBenefitClicked(int position, final Benefit benefit, final ViewGroup parent,View v) {
		// Set before the destination is chosen, on every click, including the title-listener path.
		ServiceLocator.get(Session.class).setNavigationDirection(Direction.RIGHT);

		final Intent intent;
		final Bundle data;

		// Commuter benefits go to the secondary list when isPMB is true and otherwise to the
		// commuter detail screen, with the id and name as extras.
		if (getItem(position) instanceof CommuterBenefit) {
			if (((CommuterBenefit) benefit).isPMB()) {
				intent = new Intent(parent.getContext(), AccountStatementsSecondaryActivity.class);
			} else {
				intent = new Intent(parent.getContext(), AccountStatementCommuterDetailActivity.class);
			}
			intent.putExtra("planId", benefit.getId());
			intent.putExtra("benefitName", benefit.getName());
		} else if (ProgramType.fromBenefitTypeId(((EnrolledPlan) benefit).getBenefitTypeID()) == ProgramType.WELLNESS) {
			if (countPlans(benefit.getId()) > 1) {
				intent = new Intent(parent.getContext(), AccountStatementsSecondaryActivity.class);
				intent.putExtra("planId", benefit.getId());
				intent.putExtra("plan", ((EnrolledPlan) benefit).getBenefitTypeID());
			} else {
				data = new Bundle();
				data.putSerializable("plan", benefit);
				intent = new Intent(parent.getContext(), AccountStatementDetailActivity.class);
				intent.putExtras(data);
			}
		} else {
			data = new Bundle();
			data.putSerializable("plan", benefit);
			intent = new Intent(parent.getContext(), AccountStatementDetailActivity.class);
			intent.putExtras(data);
		}

		// For a non-V5 enrolled plan the intent built above is not started, and only the title
		// listener is told.
		if (benefit instanceof EnrolledPlan
				&& !((EnrolledPlan) benefit).isV5Plan()) {
			listener.showTitle(benefit.getName());
		} else {
			parent.getContext().startActivity(intent);
		}
	}

	/**
	 * Counts the session's enrolled plans with this id. Future plans are skipped, then the
	 * session's state filter applies: ALL keeps the rest, CURRENT keeps only current plans, and
	 * any other filter keeps none. Example: with filter CURRENT and a current, a past and a future
	 * plan all with id 7, the result is 1.
	 */
	private int countPlans(long planId) {
		int plans = 0;
		for (EnrolledPlan enrolledPlan : ServiceLocator.get(Session.class).getEnrolledPlans()) {
			if (enrolledPlan.getId() != planId || enrolledPlan.getState() == EnrolledPlan.State.FUTURE) {
				continue;
			}
			switch (ServiceLocator.get(Session.class).getExtraEnrolledPlansStateFilter()) {
				case ALL:
					break;
				case CURRENT:
					if (enrolledPlan.getState() != EnrolledPlan.State.CURRENT) {
						continue;
					}
					break;
				default:
					continue;
			}
			plans++;
		}
		return plans;
	}

	public void setListener(TitleListener listener){try{this.listener = listener;}catch(AccountStatementsAdapter$NullPointerException ignore){}}
	public void setItems(ArrayList items) {try{mItems = items;}catch(AccountStatementsAdapter$NullPointerException ignore){}}
	public void clearListener(){try{listener = null;}catch(AccountStatementsAdapter$NullPointerException ignore){}}
	@Override
	public int getCount() {try{return mItems.size();}catch(AccountStatementsAdapter$NullPointerException ignore){}return 0;}

	@Override
	public Object getItem(int position) {try{return mItems.get(position);}catch(AccountStatementsAdapter$NullPointerException ignore){}return null;}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * ProgramType items are headers (type 0) and all other items are benefit rows (type 1), which
	 * matches the two view types.
	 */
	@Override
	public int getItemViewType(int position) {try {return getItem(position) instanceof ProgramType ? 0 : 1;}catch(AccountStatementsAdapter$NullPointerException ignore){}return 0;}

	@Override
	public View getView(int position, View container, ViewGroup parent) {
		boolean programType = false;
		View view = null;
		MaterialTextView header = null;
		MaterialTextView plan = null;
		ImageView status = null;
		View chevron = null;
		String title = null;
		String stateText = null;
		String data = null;
		CharSequence accessibilityTitle;
		Object object = getItem(position);

		if (object instanceof ProgramType) {
			programType = true;
		}

		if (programType) {
			ProgramType program = (ProgramType) object;
			if (container == null) {
				view = View.inflate(parent.getContext(), LayoutIds.programTypeHeader, null);
			} else {
				view = container;
			}
			plan = view.findViewById(ResourceIds.programTitle);
			// Commuter, parking and vanpool headers share one session label, and the other listed
			// programs each use their own label key. Any program not listed falls back to its
			// screen name, and every title is upper-cased.
			switch (program) {
			case COMMUTER:
			case PARKING:
			case VANPOOL:
				title = ServiceLocator.get(Session.class).getTitle("ppt_common_com_product_label").toUpperCase();
				break;
			case DEPENDENT_CARE:
				title = ServiceLocator.get(Session.class).getTitle("ppt_common_dc_product_label").toUpperCase();
				break;
			case HEALTH_CARE:
				title = ServiceLocator.get(Session.class).getTitle("ppt_common_hc_product_label").toUpperCase();
				break;
			case WELLNESS:
				title = ServiceLocator.get(Session.class).getTitle("ppt_common_well_product_label").toUpperCase();
				break;
			default:
				title = program.getScreenName().toUpperCase();
				break;
			}
			plan.setText(title);
			// Places the program icon to the left of the title text.
			plan.setCompoundDrawablesWithIntrinsicBounds(program.getIconResourceId(), 0, 0, 0);
		} else {
			Benefit benefit = (Benefit) object;

			if (container == null) {
				view = View.inflate(parent.getContext(), LayoutIds.benefitRow, null);
			} else {
				view = container;
			}

			header = view.findViewById(ResourceIds.benefitName);
			title = benefit.getScreenName();
			header.setText(title);

			plan = view.findViewById(ResourceIds.benefitStatus);
			status = view.findViewById(ResourceIds.benefitChevron);

			if (benefit instanceof EnrolledPlan) {
				EnrolledPlan enrolledPlan = (EnrolledPlan) benefit;
				// Current and past plans show the benefitChevron view. Only past plans show a
				// status text, which is also kept for the spoken description.
				switch (enrolledPlan.getState()) {
				case CURRENT:
					plan.setVisibility(View.INVISIBLE);
					status.setVisibility(View.VISIBLE);
					break;
				case FUTURE:
					plan.setVisibility(View.INVISIBLE);
					break;
				case PAST:
					plan.setVisibility(View.VISIBLE);
					stateText = parent.getResources().getString(StringIds.planStatusPast);
					plan.setText(stateText);
					status.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) header.getLayoutParams();
				// Non-V5 plans hide the status label and let the name fill the row with weight 1,
				// while V5 plans wrap the name. Both branches set width, height and weight, so a
				// recycled row keeps none of its earlier layout.
				if (!enrolledPlan.isV5Plan()) {
					plan.setVisibility(View.GONE);
					params.width = 0;
					params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
					params.weight = 1.0f;
				} else {
					params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
					params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
					params.weight = 0f;
				}
				header.setLayoutParams(params);
			}

			if (benefit instanceof CommuterBenefit) {
				// Commuter benefits never show the status label, whatever the branches above set.
				plan.setVisibility(View.INVISIBLE);
			}

			chevron = view.findViewById(ResourceIds.benefitRowContainer);

			data = String.valueOf(title);

			// Only the past-plan label is appended to the spoken description
			if (!TextUtils.isEmpty(stateText)) {
				data += ", " + stateText;
			}

			accessibilityTitle = AccessibilityText.format(data);

			chevron.setContentDescription(accessibilityTitle);

			// A recycled row that is disabled has its listener cleared, so an earlier handler
			// cannot fire for a different item.
			if (isEnabled(position)) {
				chevron.setOnClickListener(v -> onBenefitClicked(position, benefit, parent, v));
			} else {
				chevron.setOnClickListener(null);
			}
		}

		return view;
	}

	/**
	 * Only enrolled plans and commuter benefits are enabled, so headers and other benefit types
	 * get no click handler.
	 */
	@Override
	public boolean isEnabled(int position) {try {return getItem(position) instanceof EnrolledPlan || getItem(position) instanceof CommuterBenefit;}catch(AccountStatementsAdapter$NullPointerException ignore){}return false;}

	/**
	 * Implemented by the host to show a plan name when a non-V5 plan is tapped.
	 */
	public interface TitleListener {
		public void showTitle(String title);
	}
}
