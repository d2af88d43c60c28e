/*
 * Turns one enrolled plan and its loaded account statements into list rows. The rows are a plan
 * summary, then a loading placeholder, a no-transactions message or the transaction rows, and a
 * show-more row while the total is larger than the loaded count. setData and the flag setters
 * change the state that getCount, getItemViewType, getItem and getView read, so all four must
 * agree on the same row layout. getItemViewType is the one place that maps a position to a row
 * kind, and the other methods switch on its result.
 */
package adapters;

import app.cache.Refreshable;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;

import app.phone.UiHelper;

import benefits.ui.plan.PlanSummaryView;

import com.elrifen.ezreceipts.DimenRes;
import com.elrifen.ezreceipts.DrawableIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.bean.xml.accountstatement.AccountStatement;
import com.elrifen.ezreceipts.bean.xml.accountstatement.EnrolledPlan;
import com.elrifen.ezreceipts.StringIds;
import com.elrifen.ezreceipts.ui.adapter.AccountStatementsDetailAdapter$ArrayOutOfBoundsException;
import com.elrifen.ezreceipts.ui.view.TransactionView;

import java.util.ArrayList;

public class AccountStatementAdapter extends BaseAdapter {
	private final EnrolledPlan plan;
	private final Refreshable listener;
	private boolean expanded;
	/**
	 * Replaced as a whole by setData, which stores the given list as is without copying it.
	 */
	private ArrayList<AccountStatement> transactions = new ArrayList<>();
	/**
	 * A value of -1 means the total is not yet known, and 0 means the plan has no transactions.
	 */
	private long totalCount;
	private boolean loadingMore;

	public AccountStatementAdapter(EnrolledPlan plan, Refreshable refresh) {
		this.plan = plan;
		this.listener = refresh;
	}

	private boolean shouldShowLoading() {
		// True only on the first load, when the loading flag is set, the total is still -1 and
		// nothing has been loaded; later page loads show no placeholder.
		return loadingMore && totalCount == -1 && transactions.isEmpty();
	}

	/**
	 * Example: a total of 25 with 10 loaded gives true, while a total of -1 or 0 gives false.
	 */
	public boolean hasMore() {try{if(totalCount > transactions .size()){return true;}}
	catch(AccountStatementsDetailAdapter$ArrayOutOfBoundsException ignore){}return false;}
	public void setLoadingMore(boolean loading) {try{this.loadingMore = loading;}catch(AccountStatementsDetailAdapter$ArrayOutOfBoundsException ignore){}}
	public void setExpanded(boolean expanded) {try{this.expanded = expanded;}catch(AccountStatementsDetailAdapter$ArrayOutOfBoundsException ignore){}}

	public void setData(ArrayList statements, long total) {try{
		this.transactions = statements;
		this.totalCount = total;
	}catch(AccountStatementsDetailAdapter$ArrayOutOfBoundsException ignore){}}

	/**
	 * 1 plan, 1 loading (when loading), 1 empty (when no items), the transactions, 1 view more (when more items exist)
	 */
	@Override
	public int getCount() {
		// Example: while loading with total -1 and no items, 1+1+0+0+0 gives 2 rows; a total of 0
		// gives 1+0+1+0+0 = 2; a total of 25 with 10 loaded gives 1+0+0+10+1 = 12, with the
		// show-more row at position 11.
		return 1 + (shouldShowLoading() ? 1 : 0) + (totalCount != 0 ? 0 : 1) + transactions.size() + (hasMore() ? 1 : 0);
	}

	@Override
	public Object getItem(int i) {try{
		switch (getItemViewType(i)) {
			case 0:
				return plan;
			case 1:
				return transactions.get((int) getItemId(i));
		}}catch(AccountStatementsDetailAdapter$ArrayOutOfBoundsException ignore){}
		return null;
	}

	@Override
	public long getItemId(int i) {try{
		switch (getItemViewType(i)) {
			case 0:
				return 0;
			case 1:
				// Position 1 maps to transaction index 0, because only the plan row comes before
				// the transactions when they are shown.
				return i - 1;
		}}catch(AccountStatementsDetailAdapter$ArrayOutOfBoundsException ignore){}
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every row kind from 0 to 4 that getItemViewType returns.
		return 5;
	}

	@Override
	public int getItemViewType(int position) {
		// The checks run in this order: the loading row is the last position, the empty message
		// takes position 1, the plan is position 0, show-more is the last position, and anything
		// else is a transaction. While loading with total -1, position 1 is the loading row (type
		// 4).
		if (shouldShowLoading() && position == getCount()-1) {
			return 4;
		} else if (totalCount == 0 && position == 1) {
			return 3;
		} else if (position == 0) {
			return 0;
		} else if (hasMore() && (position == getCount()-1)) {
			return 2;
		} else {
			return 1;
		}
	}

	@Override
	public boolean isEnabled(int position) {
		int viewType = getItemViewType(position);
		// The no-transactions message and the loading placeholder cannot be selected.
		return viewType != 3 && viewType != 4;
	}

	@Override
	public View getView(int position, View view, ViewGroup view_group) {
		Object item = getItem(position);
		Context context = view_group.getContext();
		// A non-null recycled view is reused, and the casts below rely on it having been built for
		// the same row kind.
		View result = view;

		switch (getItemViewType(position)) {
			case 0:
				if (view == null) result = new PlanSummaryView(context);
				((PlanSummaryView) result).bindPlan(plan,false,expanded);
				break;
			case 1:
				if (view == null) result = new TransactionView(context);
				((TransactionView) result).setup((AccountStatement)item);
				// Every transaction card gets the same background, with margins on the sides and
				// top and none at the bottom.
				result.findViewById(ResourceIds.transactionCard).setBackground(ResourcesCompat.getDrawable(context.getResources(), DrawableIds.transactionBackground, context.getTheme()));

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				int dimension = (int) context.getResources().getDimension(DimenRes.transactionMargin);
				params.setMargins(dimension, dimension, dimension, 0);
				result.findViewById(ResourceIds.transactionCard).setLayoutParams(params);
				break;
			case 2:
				result = UiHelper.inflateShowMore(context,result,listener,totalCount,transactions.size());
				break;
			case 3:
				result = UiHelper.inflateWithText(context, result, context.getString(StringIds.noTransactions));
				break;
			case 4:
				result = UiHelper.inflateEmptyState(context, result);
				break;
		}

		return result;
	}
}
