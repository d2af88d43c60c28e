package com.elrifen.ezreceipts.feature.claim_wizard.my_held_hsa.framework.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.bean.xml.claimsAndActivity.HmrTransaction;
import com.elrifen.ezreceipts.comm.CommEvents;
import com.elrifen.ezreceipts.comm.ProgramType;
import com.elrifen.ezreceipts.comm.TransactionType;
import com.elrifen.ezreceipts.comm.net.http.request.TransactionsRequest;
import com.elrifen.ezreceipts.ui.activity.BaseHeaderActivity;
import com.elrifen.framework.comm.EventBus;
import com.elrifen.framework.comm.Response;
import com.elrifen.framework.comm.ResponseListener;

import java.util.ArrayList;

import locator.ServiceLocator;

/**
 * The user's held HSA receipts (the claims list's hold-my-receipts entries, first page), each
 * shown with its description and the date it was received.
 */
public class MyHeldHsaListActivity extends BaseHeaderActivity {

    private ArrayAdapter<String> adapter;
    private int pendingRequestId = -1;

    private final ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onResponse(Response response) {
            if (response.getRequest().getId() != pendingRequestId) {
                return;
            }
            runOnUiThread(() -> showReceipts(response));
        }
    };

    @Override
    protected void initContentView() {
        super.initContentView();
        setContentView(R.layout.my_held_hsa_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
        EventBus bus = ServiceLocator.get(EventBus.class);
        bus.subscribe(responseListener, CommEvents.CLAIMS_AND_ACTIVITY);
        TransactionsRequest request = new TransactionsRequest(
                new String(currentSessionRepository.get().sessionKey),
                new String(currentSessionRepository.get().password),
                1, ProgramType.HEALTH_CARE, TransactionType.ALL_HOLD_MY_RECEIPTS,
                getSession().getUserProfile().getEmployeeID(),
                getSession().getClientConfiguration().getClaimsAndActivityTransactionsUrl());
        pendingRequestId = request.getId();
        showProgressDialog();
        bus.submitAsync(request);
    }

    private void showReceipts(Response response) {
        dismissProgressDialog();
        if (response.getStatus() != 0) {
            handleResponse(response, 1, true);
            return;
        }
        adapter.clear();
        for (Object transaction : ((TransactionsRequest.TransactionsResponse) response).getTransactions()) {
            HmrTransaction held = (HmrTransaction) transaction;
            adapter.add(held.getDescription() + "\n" + held.getReceivedDate());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.wizard_my_held_hsa_title);
    }

    @Override
    protected void onDestroy() {
        ServiceLocator.get(EventBus.class).unsubscribeFromType(responseListener, CommEvents.CLAIMS_AND_ACTIVITY);
        super.onDestroy();
    }
}
