package com.elrifen.ezreceipts.feature.claim_wizard.my_held_hsa.framework.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.bean.xml.claimsAndActivity.HmrTransaction;
import com.elrifen.ezreceipts.comm.CommEvents;
import com.elrifen.ezreceipts.comm.ProgramType;
import com.elrifen.ezreceipts.comm.TransactionType;
import com.elrifen.ezreceipts.comm.net.http.request.TransactionsRequest;
import com.elrifen.ezreceipts.feature.claim_wizard.my_held_hsa.adapter.presentation.FilterPresenter;
import com.elrifen.ezreceipts.feature.claim_wizard.my_held_hsa.entity.OrderType;
import com.elrifen.ezreceipts.ui.activity.BaseHeaderActivity;
import com.elrifen.framework.comm.Response;
import com.elrifen.framework.comm.ResponseListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * The user's held HSA receipts (the held receipts the server keeps, ALL_HOLD_MY_RECEIPTS), one row
 * each (description, date saved, status), in the order chosen on MyHeldHsaEditFilterActivity, which
 * the header's "Order by" button opens. The list is fetched when the screen opens and ordered again
 * when the filter screen comes back to it.
 */
public class MyHeldHsaListActivity extends BaseHeaderActivity {

    @Inject
    FilterPresenter filterPresenter;

    private final List<HmrTransaction> receipts = new ArrayList<>();
    private LinearLayout listView;
    private TextView emptyView;
    private int pendingRequestId;

    private final ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onResponse(Response response) {
            if (response.getRequest().getId() != pendingRequestId) {
                return;
            }
            List<HmrTransaction> page = new ArrayList<>();
            if (response.getStatus() == 0) {
                for (Object t : ((TransactionsRequest.TransactionsResponse) response).getTransactions()) {
                    page.add((HmrTransaction) t);
                }
            }
            runOnUiThread(() -> {
                dismissProgressDialog();
                receipts.clear();
                receipts.addAll(page);
                showReceipts();
            });
        }
    };

    @Override
    protected void initContentView() {
        setContentView(R.layout.my_held_hsa_list_layout);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.my_held_hsa_receipts);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        listView = findViewById(R.id.held_hsa_list);
        emptyView = findViewById(R.id.held_hsa_empty);
        findViewById(R.id.held_hsa_order_by).setOnClickListener(v -> startActivityClass(MyHeldHsaEditFilterActivity.class));
        eventService.subscribe(responseListener, CommEvents.CLAIMS_AND_ACTIVITY);
        TransactionsRequest request = new TransactionsRequest(
                new String(currentSessionRepository.get().sessionKey),
                new String(currentSessionRepository.get().sessionIv),
                1,
                ProgramType.ALL,
                TransactionType.ALL_HOLD_MY_RECEIPTS,
                getSession().getUserProfile().getEmployeeID(),
                getSession().getClientConfiguration().getClaimsAndActivityTransactionsUrl());
        pendingRequestId = request.getId();
        showProgressDialog();
        eventService.submitAsync(request);
    }

    /** The filter screen brings this screen back to the front with the order it kept. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showReceipts();
    }

    @Override
    protected void onNavigateBack() {
        closeScreen();
    }

    @Override
    protected void closeScreen() {
        super.closeScreen();
        finish();
    }

    @Override
    protected void onDestroy() {
        eventService.unsubscribeFromType(responseListener, CommEvents.CLAIMS_AND_ACTIVITY);
        super.onDestroy();
    }

    private void showReceipts() {
        List<HmrTransaction> ordered = new ArrayList<>(receipts);
        ordered.sort(comparator(filterPresenter.getOrder()));
        listView.removeAllViews();
        for (HmrTransaction receipt : ordered) {
            TextView row = new TextView(this);
            row.setText(getString(R.string.my_held_hsa_receipt_row, receipt.getDescription(),
                    receipt.getSubmissionDate(), receipt.getStatus()));
            listView.addView(row);
        }
        emptyView.setVisibility(ordered.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** A receipt counts as processed once the server no longer holds it as PENDING. */
    private static boolean processed(HmrTransaction receipt) {
        return !"PENDING".equals(receipt.getStatus());
    }

    private static Date day(String date) {
        try {
            return new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(date);
        } catch (ParseException | NullPointerException e) {
            return new Date(0);
        }
    }

    private static Comparator<HmrTransaction> comparator(OrderType order) {
        Comparator<HmrTransaction> saved = Comparator.comparing(r -> day(r.getSubmissionDate()));
        Comparator<HmrTransaction> processedDate = Comparator.comparing(r -> day(r.getReceivedDate()));
        Comparator<HmrTransaction> description = Comparator.comparing(
                r -> String.valueOf(r.getDescription()), String.CASE_INSENSITIVE_ORDER);
        Comparator<HmrTransaction> processedFirst = Comparator.comparing(r -> !processed(r));
        switch (order) {
            case OLDEST_FIRST_BY_DATE:
                return saved;
            case PROCESSED_FIRST_BY_STATUS:
                return processedFirst.thenComparing(saved.reversed());
            case NOT_PROCESSED_FIRST_BY_STATUS:
                return processedFirst.reversed().thenComparing(saved.reversed());
            case MOST_RECENT_PROCESSED_DATE:
                return processedDate.reversed();
            case OLDEST_FIRST_PROCESSED_DATE:
                return processedDate;
            case DESCRIPTION_A_Z:
                return description;
            case DESCRIPTION_Z_A:
                return description.reversed();
            case MOST_RECENT_BY_DATE:
            default:
                return saved.reversed();
        }
    }
}
