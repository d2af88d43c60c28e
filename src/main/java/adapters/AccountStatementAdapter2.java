/*
 * Adapts a mixed list of monthly benefit entries and enrolled plans into rows that show a title, a
 * formatted balance and, for plans, an expired marker. getView picks the row layout by the item's
 * runtime type and attaches a click handler. The handler records a rightward navigation direction
 * in the Session, then starts the commuter detail screen or the plan detail screen, passing the
 * item as the "plan" extra. The plan id stored by setPlanId is forwarded only to the commuter
 * detail screen.
 */
package adapters;

import locator.ServiceLocator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.phone.AccessibilityText;

import com.google.android.material.textview.MaterialTextView;
import com.elrifen.d_entity.bean.WWDate;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.StringIds;
import com.elrifen.ezreceipts.bean.Benefit;
import com.elrifen.ezreceipts.bean.BenefitMonth;
import com.elrifen.ezreceipts.bean.Direction;
import com.elrifen.ezreceipts.bean.xml.accountstatement.EnrolledPlan;
import com.elrifen.ezreceipts.comm.Session;
import com.elrifen.ezreceipts.ui.activity.AccountStatementCommuterDetailActivity;
import com.elrifen.ezreceipts.ui.activity.AccountStatementDetailActivity;
import com.elrifen.ezreceipts.ui.util.BaseConstants;

import java.util.ArrayList;

public class AccountStatementAdapter2 extends BaseAdapter {

    /**
     * Raw list: each element that is not a BenefitMonth is cast to EnrolledPlan in getView, so the
     * list may hold only these two kinds.
     */
    private ArrayList items = new ArrayList();

    /**
     * Sent only with the commuter detail intent; it stays 0 if setPlanId is never called.
     */
    private long planId;

    /**
     * Serializes the clicked month under "plan" and adds the stored plan id as a separate long
     * extra.
     */
    private void openCommuterDetail(final BenefitMonth item, final View view) {

        final Intent intent = new Intent(view.getContext(), AccountStatementCommuterDetailActivity.class);

        final Bundle bundle = new Bundle();
        bundle.putSerializable("plan", item);
        intent.putExtras(bundle);
        intent.putExtra("planId",  this.planId);

        ServiceLocator.get(Session.class).setNavigationDirection(Direction.RIGHT);

        view.getContext().startActivity(intent);
    }

    /**
     * Looks the item up again by position when clicked, so it sends whatever the list holds at
     * that position when the click happens.
     */
    private void openPlanDetail(final int position, final ViewGroup parent, final View view) {

        final Bundle bundle = new Bundle();
        bundle.putSerializable("plan", (Benefit) getItem(position));

        final Intent intent = new Intent(parent.getContext(), AccountStatementDetailActivity.class);
        intent.putExtras(bundle);

        ServiceLocator.get(Session.class).setNavigationDirection(Direction.RIGHT);

        parent.getContext().startActivity(intent);
    }

    public void setPlanId( long planId) {
        this.planId = planId;
    }

    public void setItems(final ArrayList items) {
        this.items = items;
    }

    @Override
    public int getCount() {

        return this.items.size();
    }

    @Override
    public Object getItem(int position) {

        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Ids are plain positions, so they do not stay stable when setItems swaps the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        View view = convertView;
        // Recycled rows keep their earlier text, visibility and listener, so both branches below
        // reset the texts, the expired label and the click listener on every bind.
        if (view == null) {
            view = View.inflate(parent.getContext(), LayoutIds.account_statement_item, null);
        }

        final MaterialTextView mainText = (MaterialTextView) view.findViewById(ResourceIds.main_text);
        final MaterialTextView secondaryText = (MaterialTextView) view.findViewById(ResourceIds.secondary_text);
        String mDescription;

        Object item = getItem(position);

        if (item instanceof BenefitMonth) {

            final BenefitMonth month = (BenefitMonth) item;
            mainText.setText(month.getScreenName());
            secondaryText.setText(BaseConstants.a.format(month.getBalance()));
            // INVISIBLE rather than GONE keeps the label's space in the layout, so monthly rows
            // line up with plan rows.
            view.findViewById(ResourceIds.expired_text).setVisibility(View.INVISIBLE);

            mDescription = month.getScreenName() + ", " + BaseConstants.a.format(month.getBalance());

            // Setting the listener on each bind replaces the one from the row's previous item, so
            // a recycled row opens the month it now shows.
            view.setOnClickListener(clickView -> openCommuterDetail(month, clickView));
        } else {

            final EnrolledPlan planAccountState = (EnrolledPlan) getItem(position);

            final WWDate startDate = planAccountState.getCoverageStartDate();
            final WWDate endDate = planAccountState.getCoverageEndDate();

            final String dateDisplay;
            // Only month and year are compared, not days: a plan that starts and ends in the same
            // month shows one label such as "Mar" plus the year (pattern MMM yyyy), while any
            // other span shows both dates as M/d/yy joined by " - ".
            if (startDate.getMonth() == endDate.getMonth()  &&  startDate.getYear() == endDate.getYear()) {
                dateDisplay = startDate.toFormattedDate("MMM yyyy");
            } else {

                dateDisplay = new StringBuilder().append(startDate.toFormattedDate("M/d/yy")).append(" - ").append(endDate.toFormattedDate("M/d/yy")).toString();
            }

            final String balanceDisplay = BaseConstants.a.format(planAccountState.getAvailableBalance());

            mainText.setText(dateDisplay);
            secondaryText.setText(balanceDisplay);

            final MaterialTextView expiredText = view.findViewById(ResourceIds.expired_text);
            // The text is set on every plan row, but the visibility branch below decides whether
            // it shows.
            expiredText.setText(parent.getContext().getString(StringIds.plan_expired));

            mDescription = new StringBuilder().append(dateDisplay).append(", ").append(balanceDisplay).toString();

            // For past plans the expired wording is appended to the accessibility description, so
            // screen readers announce what sighted users see.
            if (planAccountState.getState() == EnrolledPlan.State.PAST) {
                expiredText.setVisibility(View.VISIBLE);
                mDescription = new StringBuilder().append(mDescription).append(", ").append(parent.getContext().getString(StringIds.plan_expired)).toString();
            }
            else {
                expiredText.setVisibility(View.INVISIBLE);
            }

            // The listener captures the position, not the plan.
            view.setOnClickListener(clickView -> openPlanDetail(position, parent, clickView));
        }

        // Each branch assigns mDescription before this point, so the row always gets a description
        // matching its visible text.
        view.setContentDescription(AccessibilityText.format(mDescription));
        return view;
    }
}
