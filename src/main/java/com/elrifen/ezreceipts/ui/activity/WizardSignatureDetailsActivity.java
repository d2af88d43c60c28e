/*
 * Shows one wizard step that lists the current claim's items under a claim header, and can render
 * that screen into a single bitmap. initContent sets up the header layout, adds a ClaimHeaderView
 * as the list header, fills claimItemsList through claimItemsAdapter and attaches a
 * SignatureTouchListener to the root view. That listener later calls createSignatureBitmap, which
 * reuses the list, the header's info container and the adapter set up here. getHeaderTitle names
 * the claim's provider, and getAnalyticsName builds the analytics screen name.
 */
package com.elrifen.ezreceipts.ui.activity;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.activity.c;
import androidx.appcompat.app.AppCompatActivity;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.analytics.AnalyticsUtils;
import com.elrifen.ezreceipts.bean.Claim;
import com.elrifen.ezreceipts.bean.ProviderBasedClaim;
import com.elrifen.ezreceipts.ui.adapter.ClaimItemAdapter;
import com.elrifen.ezreceipts.ui.view.ClaimHeaderView;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class WizardSignatureDetailsActivity extends WizardStepActivity {
    /**
     * Set in initContent from R.id.list_view_claim_items. Its width and padding shape the rendered
     * bitmap.
     */
    private ListView claimItemsList;
    /**
     * Built from the current claim in initContent. createSignatureBitmap takes row views from it,
     * not from the list.
     */
    private ClaimItemAdapter claimItemsAdapter;

    /**
     * The try blocks below catch only this type, so any other runtime exception from those calls
     * propagates.
     */
    public static class ParseException extends RuntimeException {
    }

    // Renders the claim info header followed by every claim item row into one bitmap.
    final Bitmap createSignatureBitmap() {
        ListView listView = claimItemsList;
        int flag = Integer.parseInt("0");
        String finalState = "39";
        int step;
        View infoContainer;
        String state;
        if (flag != 0) {
            state = "0";
            step = 15;
            infoContainer = null;
        } else {
            // The info container is looked up through the list, so it must be among the list's
            // views, such as the header added in initContent. Row widths and the header band
            // height come from it.
            infoContainer = listView.findViewById(R.id.claim_info_container);
            step = 13;
            state = "39";
        }
        int drawStep = 0;
        ListView paddedList;
        if (step != 0) {
            paddedList = claimItemsList;
            state = "0";
            step = 0;
        } else {
            step += 9;
            infoContainer = null;
            paddedList = null;
        }
        AppCompatActivity activity;
        int totalHeight;
        if (Integer.parseInt(state) != 0) {
            step += 6;
            activity = null;
            totalHeight = 1;
        } else {
            totalHeight = paddedList.getPaddingTop();
            step += 2;
            activity = this;
            state = "39";
        }
        Resources resources;
        int dimenId;
        int sizeStep;
        if (step != 0) {
            resources = activity.getResources();
            state = "0";
            dimenId = R.dimen.ten_padding_dim;
            sizeStep = 0;
        } else {
            dimenId = 1;
            sizeStep = step + 14;
            resources = null;
        }
        int padding;
        if (Integer.parseInt(state) != 0) {
            sizeStep += 10;
            padding = 1;
        } else {
            // getDimension returns pixels as a float, and the cast truncates, so 10.5 becomes 10.
            padding = (int) resources.getDimension(dimenId);
            sizeStep += 15;
            state = "39";
        }
        int topPadding;
        int infoHeight;
        if (sizeStep != 0) {
            infoHeight = infoContainer.getHeight();
            state = "0";
            topPadding = totalHeight;
            sizeStep = 0;
        } else {
            sizeStep += 10;
            infoHeight = 1;
            topPadding = 1;
        }
        int doublePadding;
        if (Integer.parseInt(state) != 0) {
            sizeStep += 12;
            doublePadding = 1;
        } else {
            doublePadding = padding * 2;
            sizeStep += 12;
        }
        if (sizeStep != 0) {
            // Starts from the list's top padding plus the info height plus twice the padding. For
            // example, padding-top 8, info height 200 and padding 10 give 228.
            totalHeight = topPadding + (infoHeight + doublePadding);
        }
        List<View> itemViews = new ArrayList<>();
        // Each row is requested with a null convertView, so a new view is made for every adapter
        // position, not only the rows currently shown. Each row is measured at the info
        // container's width with an unbounded height and laid out at that size, so it can be drawn
        // without being on screen.
        for (int position = 0; position < claimItemsAdapter.getCount(); position++) {
            ClaimItemAdapter adapter = claimItemsAdapter;
            String itemState;
            WizardSignatureDetailsActivity owner;
            int itemStep;
            int itemPosition;
            if (Integer.parseInt("0") != 0) {
                itemState = "0";
                owner = null;
                itemStep = 12;
                itemPosition = 1;
            } else {
                owner = this;
                itemState = "39";
                itemPosition = position;
                itemStep = 6;
            }
            View itemView;
            if (itemStep != 0) {
                itemView = adapter.getView(itemPosition, null, owner.claimItemsList);
                itemState = "0";
                itemStep = 0;
            } else {
                itemStep += 11;
                itemView = null;
            }
            if (Integer.parseInt(itemState) != 0) {
                itemStep += 4;
            } else {
                itemView.measure(View.MeasureSpec.makeMeasureSpec(infoContainer.getWidth(), 1073741824),
                        View.MeasureSpec.makeMeasureSpec(0, 0));
                itemStep += 3;
                itemState = "39";
            }
            if (itemStep != 0) {
                itemView.layout(0, 0, itemView.getMeasuredWidth(), itemView.getMeasuredHeight());
                itemState = "0";
                itemStep = 0;
            } else {
                itemStep += 5;
            }
            if (Integer.parseInt(itemState) != 0) {
                itemStep += 7;
            } else {
                itemViews.add(itemView);
                itemStep += 2;
            }
            int itemHeight;
            if (itemStep != 0) {
                itemHeight = itemView.getMeasuredHeight();
            } else {
                totalHeight = 1;
                itemHeight = 1;
            }
            // Each row adds its height plus one padding. Continuing the example, rows of 60 and 80
            // take the total from 228 to 388, and with no rows the total stays at 228.
            totalHeight += itemHeight + padding;
        }
        Canvas canvas = new Canvas();
        ListView widthSource;
        String drawState;
        int canvasStep;
        if (Integer.parseInt("0") != 0) {
            canvasStep = 8;
            drawState = "0";
            canvas = null;
            widthSource = null;
        } else {
            widthSource = claimItemsList;
            drawState = "39";
            canvasStep = 14;
        }
        int width;
        Bitmap.Config config;
        if (canvasStep != 0) {
            width = widthSource.getWidth();
            config = Bitmap.Config.RGB_565;
            drawState = "0";
            canvasStep = 0;
        } else {
            canvasStep += 7;
            totalHeight = 1;
            width = 1;
            config = null;
        }
        Bitmap bitmap;
        if (Integer.parseInt(drawState) != 0) {
            canvasStep += 13;
            bitmap = null;
        } else {
            // Bitmap.createBitmap throws IllegalArgumentException for a zero width or height, so
            // the list must already be laid out with a nonzero width.
            bitmap = Bitmap.createBitmap(width, totalHeight, config);
            canvas.setBitmap(bitmap);
            canvasStep += 9;
            drawState = "39";
        }
        if (canvasStep != 0) {
            canvas.drawColor(getResources().getColor(android.R.color.white));
            drawState = "0";
            canvasStep = 0;
        } else {
            canvasStep += 4;
        }
        Paint paint;
        if (Integer.parseInt(drawState) != 0) {
            canvasStep += 4;
            paint = null;
        } else {
            paint = new Paint();
            canvasStep += 13;
            drawState = "39";
        }
        if (canvasStep != 0) {
            paint.setColor(getResources().getColor(R.color.heq_white));
            drawState = "0";
        } else {
            drawStep = canvasStep + 15;
            paint = null;
        }
        if (Integer.parseInt(drawState) != 0) {
            drawStep += 6;
            finalState = drawState;
        } else {
            // The band behind the header covers the full list width and the info height plus twice
            // the padding. It starts at the bitmap's top-left corner, before the padding offset
            // below is applied.
            canvas.drawRect(0.0F, 0.0F, claimItemsList.getWidth(), infoContainer.getHeight() + padding * 2, paint);
            drawStep += 11;
        }
        if (drawStep != 0) {
            // From here on, all drawing is shifted by the list's left and top padding, matching
            // the paddingTop counted into the height.
            canvas.translate(claimItemsList.getPaddingLeft(), claimItemsList.getPaddingTop());
            finalState = "0";
        }
        if (Integer.parseInt(finalState) == 0) {
            infoContainer.draw(canvas);
        }
        // Moves past the header band. Each row is then drawn and the canvas moves down by its
        // height plus padding, mirroring how totalHeight was summed.
        canvas.translate(0.0F, infoContainer.getHeight() + padding * 2);
        for (View itemView : itemViews) {
            View drawnView;
            if (Integer.parseInt("0") != 0) {
                drawnView = null;
            } else {
                drawnView = itemView;
                drawnView.draw(canvas);
            }
            canvas.translate(0.0F, drawnView.getMeasuredHeight() + padding);
        }
        return bitmap;
    }

    @Override
    protected void onStepShown() {
        try {
            super.onStepShown();
            // Enables wizard navigation each time this step is shown, after the base class has
            // handled it.
            setNavigationEnabled(true);
        } catch (ParseException e) {
        }
    }

    @Override
    protected void inflateLayout() {
        try {
            // If a ParseException is thrown here, it is swallowed and no content view is set.
            setContentView(R.layout.signature_details);
        } catch (ParseException e) {
        }
    }

    @Override
    protected String getHeaderTitle() {
        String state = "0";
        int flag = Integer.parseInt("0");
        int argIndex = 1;
        Claim claim = null;
        int step;
        String nextState;
        int argCount;
        String format;
        if (flag != 0) {
            step = 11;
            nextState = "0";
            argCount = 0;
            format = null;
        } else {
            format = getString(R.string.service_details);
            nextState = "30";
            argCount = 1;
            step = 15;
        }
        Object[] args;
        if (step != 0) {
            args = new Object[argCount];
        } else {
            args = null;
            state = nextState;
        }
        // state stays "0" on this path, so the claim is loaded and argIndex becomes 0, the only
        // slot of the one-element array.
        if (Integer.parseInt(state) == 0) {
            claim = getSession().getCurrentClaim();
            argIndex = 0;
        }
        // The current claim is cast to ProviderBasedClaim, so any other Claim type throws a
        // ClassCastException here.
        args[argIndex] = ((ProviderBasedClaim) claim).getProvider().getName();
        return String.format(format, args);
    }

    @Override
    protected String getAnalyticsName() {
        StringBuilder builder = new StringBuilder();
        int flag = Integer.parseInt("0");
        int key = 1;
        int factor;
        int divisor;
        if (flag != 0) {
            factor = 1;
            divisor = 1;
        } else {
            key = androidx.activity.a.a();
            factor = 5;
            divisor = key;
        }
        String encoded;
        // Which of the two literals is chosen depends on the value returned by
        // androidx.activity.a.a().
        if (key * factor % divisor == 0) {
            encoded = "F+(2(\"vbx";
        } else {
            encoded = c.b("\ud83a\udeac", 20);
        }
        // The chosen literal is passed to androidx.activity.a.b with 53, because the inline test
        // parses "0". AnalyticsUtils.getScreenSuffix() is then appended to form the name.
        return builder.append(Integer.parseInt("0") == 0 ? androidx.activity.a.b(encoded, 53) : encoded)
                .append(AnalyticsUtils.getScreenSuffix()).toString();
    }

    @Override
    protected void initContent(Bundle bundle) {
        super.initContent(bundle);
        String finalState = "0";
        int flag = Integer.parseInt("0");
        int rootId = 1;
        String resumeState = "41";
        AppCompatActivity rootOwner = null;
        ClaimHeaderView headerView;
        String state;
        int step;
        if (flag != 0) {
            state = "0";
            step = 8;
            headerView = null;
        } else {
            // Built from the session's current claim with its boolean argument true, and later
            // added to the list as its header.
            headerView = new ClaimHeaderView(this, getSession().getCurrentClaim(), true);
            step = 10;
            state = "41";
        }
        int adapterStep = 0;
        HeaderLinearLayout header;
        if (step != 0) {
            header = headerLayout;
            state = "0";
            step = 0;
        } else {
            step += 6;
            headerView = null;
            header = null;
        }
        WizardSignatureDetailsActivity listOwner;
        if (Integer.parseInt(state) != 0) {
            step += 8;
            listOwner = null;
        } else {
            // headerLayout is the inherited header container, switched to TOP mode for this step.
            header.setMode(HeaderLinearLayout.Mode.TOP);
            step += 5;
            listOwner = this;
            state = "41";
        }
        int listId;
        AppCompatActivity finder;
        if (step != 0) {
            listId = R.id.list_view_claim_items;
            finder = this;
            state = "0";
            step = 0;
        } else {
            step += 12;
            listId = 1;
            finder = null;
        }
        if (Integer.parseInt(state) != 0) {
            step += 9;
        } else {
            listOwner.claimItemsList = (ListView) finder.findViewById(listId);
            step += 5;
            state = "41";
        }
        ListView listView;
        if (step != 0) {
            listView = claimItemsList;
            state = "0";
            step = 0;
        } else {
            step += 4;
            listView = null;
        }
        if (Integer.parseInt(state) != 0) {
            step += 14;
        } else {
            // Rows are for display only, so click and long-click are both turned off on the list.
            listView.setClickable(false);
            listView = claimItemsList;
            step += 7;
            state = "41";
        }
        WizardSignatureDetailsActivity headerOwner;
        if (step != 0) {
            listView.setLongClickable(false);
            headerOwner = this;
            state = "0";
            step = 0;
        } else {
            step += 13;
            headerOwner = null;
        }
        if (Integer.parseInt(state) != 0) {
            step += 13;
        } else {
            // The header is added before setAdapter, which older ListView versions require.
            headerOwner.claimItemsList.addHeaderView(headerView);
            step += 13;
            state = "41";
        }
        ClaimItemAdapter adapter;
        WizardSignatureDetailsActivity adapterOwner;
        if (step != 0) {
            // Kept in the field as well as set on the list, because createSignatureBitmap reads
            // rows through the field.
            adapter = new ClaimItemAdapter(getSession().getCurrentClaim());
            adapterOwner = this;
            state = "0";
        } else {
            adapterStep = step + 4;
            adapter = null;
            adapterOwner = null;
        }
        ListView adapterList;
        if (Integer.parseInt(state) != 0) {
            adapterStep += 9;
            adapterList = null;
            resumeState = state;
        } else {
            adapterOwner.claimItemsAdapter = adapter;
            adapterList = claimItemsList;
            adapterStep += 11;
        }
        if (adapterStep != 0) {
            adapterList.setAdapter(claimItemsAdapter);
        } else {
            finalState = resumeState;
        }
        if (Integer.parseInt(finalState) == 0) {
            rootId = R.id.root;
            rootOwner = this;
        }
        // The listener goes on the root view, so touches anywhere on the screen reach
        // SignatureTouchListener. The list and adapter fields that createSignatureBitmap needs are
        // already set by this point.
        rootOwner.findViewById(rootId).setOnTouchListener(new SignatureTouchListener(this, this));
    }
}
