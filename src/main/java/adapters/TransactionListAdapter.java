/*
 * Adapts a page of loaded transactions into list rows, with up to three extra row kinds. Type 0 is
 * a transaction card, type 1 a trailing "show more" row, type 2 a no-transactions message and type
 * 3 a placeholder. setTransactions supplies both the loaded list and totalCount, and getCount,
 * getItemViewType, getItem and isEnabled derive all rows from these two values and the placeholder
 * flag. Transactions always come first, so their positions index the list directly.
 */
package adapters;

import app.cache.Refreshable;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import app.phone.UiHelper;

import com.elrifen.ezreceipts.DimenRes;
import com.elrifen.ezreceipts.DrawableIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.StringIds;
import com.elrifen.ezreceipts.bean.xml.BaseTransaction;
import com.elrifen.ezreceipts.ui.view.TransactionView;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.List;

public class TransactionListAdapter extends BaseAdapter {

    private final Activity activity;
    private final Refreshable summaryProvider;

    private List transactions = new ArrayList();

    /**
     * 0 means no transactions exist, -1 can trigger the placeholder, and a value above the loaded
     * size adds a "show more" row.
     */
    private long totalCount;

    private boolean placeholderEnabled;

    public TransactionListAdapter(final Activity activity, final Refreshable summaryProvider) {
        this.activity = activity;
        this.summaryProvider = summaryProvider;
    }

    private List getTransactions() {
        return this.transactions;
    }

    private boolean showPlaceholder() {
        // All three must hold: for example, totalCount -1 with an empty list and the flag set
        // gives one placeholder row.
        return this.placeholderEnabled  &&  this.totalCount == -1  &&  getTransactions().isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False because isEnabled disables the message and placeholder rows.
        return false;
    }

    public boolean hasMoreItems() {

        // For example, 20 loaded of 45 total is true; with totalCount -1 or 0 this is false once
        // nothing is loaded.
        return this.totalCount > getTransactions().size();
    }

    public void setPlaceholderEnabled(boolean enabled) {
        this.placeholderEnabled = enabled;
    }

    public void setTransactions(final List transactions, final long totalCount) {
        this.transactions = transactions;
        this.totalCount = totalCount;
    }

    @Override
    public int getCount() {

        int count = 0;

        // Example: 20 loaded of 45 gives 0 + 0 + 20 + 1 = 21 rows, the last (position 20) being
        // "show more"; totalCount 0 with an empty list gives a single message row.
        count += showPlaceholder() ? 1 : 0;
        count += this.totalCount == 0 ? 1 : 0;
        count += getTransactions().size();
        count += hasMoreItems() ? 1 : 0;

        return count;
    }

    @Override
    public Object getItem(final int position) {

        // For type 0, getItemId returns the position itself, which is a valid list index because
        // the extra rows never come before transactions.
        return getItemViewType(position) != 0 ? null : getTransactions().get((int) getItemId(position));
    }

    @Override
    public long getItemId(final int position) {

        return getItemViewType(position) != 0 ? 0 : position;
    }

    @Override
    public int getItemViewType(final int position) {

        // Order matters: the placeholder wins, then a totalCount of 0 turns every position into
        // the message row, and only then is the last row checked for "show more".
        if (showPlaceholder()  &&  position == getCount() - 1) {
            return 3;
        }
        else if ( this.totalCount == 0 ) {
            return 2;
        }
        else if (hasMoreItems()  &&  position == getCount() - 1) {
            return 1;
        }

        return 0;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {

        switch (getItemViewType(position)) {

            case 1:
                // Passes the total and the loaded count, so the helper can build the row from both
                // numbers.
                final View showMore = UiHelper.inflateShowMore(this.activity, view, this.summaryProvider, this.totalCount, this.transactions.size());
                final Resources resources = showMore.getResources();

                final int espacamento = resources.getDimensionPixelSize(DimenRes.list_spacing);
                showMore.setPadding(0, espacamento, 0, espacamento);

                return showMore;

            case 2:
                return UiHelper.inflateWithText(this.activity, view, this.activity.getString(StringIds.no_transactions));

            case 3:
                return UiHelper.inflateEmptyState(this.activity, view);

            case 0:
                // A view recycled for type 0 came from this case, so casting it to TransactionView
                // holds.
                final TransactionView transactionView = view == null ? new TransactionView(this.activity) : (TransactionView) view;
                transactionView.setTransaction((BaseTransaction) getItem(position), true);

                final View container = transactionView.findViewById(ResourceIds.transactionCard);
                // The background and layout params are set again on each bind, so reused views
                // look the same as new ones.
                container.setBackground(ResourcesCompat.getDrawable(this.activity.getResources(), DrawableIds.transaction_background, this.activity.getTheme()));


                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                // getDimension returns a float, and the cast truncates it to whole pixels.
                int margin = (int) this.activity.getResources().getDimension(DimenRes.list_spacing);

                // No bottom margin: each card's top margin alone spaces it from the card above.
                params.setMargins(margin, margin, margin, 0);
                container.setLayoutParams(params);

                return transactionView;
        }

        // Reached only for a type other than 0–3, which getItemViewType never returns.
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Must exceed the highest type returned (3), since the list sizes its recycled-view pool
        // by this count.
        return 5;
    }

    @Override
    public boolean isEnabled(int position) {

        switch (getItemViewType(position)) {

            // Message and placeholder rows ignore clicks, while transaction and "show more" rows
            // stay clickable.
            case 2:
            case 3:
                return false;
        }

        return true;
    }
}
