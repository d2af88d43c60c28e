/*
 * Shows one selectable date row: a label naming the kind of date, and the date itself formatted as
 * text. The constructor inflates select_service_date_item into this view and keeps its two
 * TextViews. setDate then fills them and picks the background for the selected state. The
 * (Context, AttributeSet) constructor is the only one, so both XML inflation and code must use it.
 */
package com.elrifen.ezreceipts.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.c;
import androidx.core.content.ContextCompat;

import com.elrifen.d_entity.bean.WWDate;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.ui.util.DateType;

/**
 * A single date item of the select service date screen.
 *
 */
public class SelectServiceDateView extends RelativeLayout {

    /**
     * Label and value views are looked up once from the inflated item and reused by every setDate
     * call.
     */
    private final TextView dateLabel;
    private final TextView dateText;

    public SelectServiceDateView(
            final Context context,
            final AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the item's views as children, which must happen
        // before the findViewById calls below can find them.
        View.inflate(this.getContext(), R.layout.select_service_date_item, this);
        this.dateLabel = (TextView) findViewById(R.id.date_label);
        this.dateText = (TextView) findViewById(R.id.date_text);
    }

    /**
     * Fills the row for one date. The label changes only for the types handled in the switch, so
     * any other type keeps the label from an earlier call or from the layout.
     */
    public void setDate(
            final WWDate date,
            final DateType type,
            final boolean selected) {
        int key = c.a();
        String seed = key * 3 % key == 0 ? "" : c.b("", 39);
        int step = 12;
        String formattedDate = date.toFormattedDate(c.b(seed, 12));
        int check = Integer.parseInt("");
        Resources resources = null;
        TextView target;
        if (check != 0) {
            formattedDate = null;
            target = null;
        } else {
            target = this.dateText;
            step = 4;
        }

        RelativeLayout layout;
        if (step != 0) {
            target.setText(formattedDate);
            layout = this;
        } else {
            layout = null;
        }

        // Selected rows use heq_white and others use heq_alice_blue; setting the color on every
        // call lets a row switch between the two states.
        layout.setBackgroundColor(ContextCompat.getColor(this.getContext(),
                selected ? R.color.heq_white : R.color.heq_alice_blue));
        // SERVICE_DATE and CARD_USE_DATE share the service_date label.
        switch (type) {
            case SERVICE_DATE:
            case CARD_USE_DATE:
                this.dateLabel.setText((Integer.parseInt("") == 0 ? this.getContext().getResources() : resources)
                        .getString(R.string.service_date));
                break;
            case AS_OF_DATE:
                this.dateLabel.setText((Integer.parseInt("") == 0 ? this.getContext().getResources() : resources)
                        .getString(R.string.as_of_date));
                break;
            case START_DATE:
                this.dateLabel.setText((Integer.parseInt("") == 0 ? this.getContext().getResources() : resources)
                        .getString(R.string.start_date));
                break;
            case END_DATE:
                this.dateLabel.setText((Integer.parseInt("") == 0 ? this.getContext().getResources() : resources)
                        .getString(R.string.end_date));
                break;
            default:
                break;
        }
    }
}
