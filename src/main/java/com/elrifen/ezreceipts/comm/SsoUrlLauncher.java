/*
 * Turns a claim form id lookup into an intent that views a URL. onResponse posts the response to
 * the application's handler, so handleResponse runs there rather than on the caller's thread. A
 * status of 0 stores the received id in params[1], builds the intent and passes it to
 * onIntentReady; any other status goes to onFailure.
 */
package com.elrifen.ezreceipts.comm;

import android.content.Intent;
import android.net.Uri;

import com.elrifen.ezreceipts.EzReceiptsApp;
import com.elrifen.ezreceipts.comm.net.http.request.ClaimFormIdQueryRequest;
import com.elrifen.framework.comm.Response;
import com.elrifen.framework.comm.ResponseListener;

public class SsoUrlLauncher implements ResponseListener {
    protected String[] params;
    protected String urlFormat;
    private final boolean useQueryParam;
    private Callback listener;

    public interface Callback {
        void onIntentReady(Intent intent);

        void onFailure(Response response);
    }

    public SsoUrlLauncher(Callback listener,
                          String urlFormat,
                          String[] params,
                          boolean useQueryParam) {
        this.listener = listener;
        this.params = params;
        this.urlFormat = urlFormat;
        this.useQueryParam = useQueryParam;
    }

    private void handleResponse(Response response) {
        if (response.getStatus() == 0) {
            // A status-0 response must be a ClaimFormIdResult, or this cast throws.
            ClaimFormIdQueryRequest.ClaimFormIdResult receivedResponse = (ClaimFormIdQueryRequest.ClaimFormIdResult) response;
            // Writes into the caller's array in place, so that array needs at least two entries.
            params[1] = receivedResponse.getClaimFormId();
            Intent intent = buildIntent();
            listener.onIntentReady(intent);
        } else {
            listener.onFailure(response);
        }

    }

    protected Intent buildIntent() {
        // With useQueryParam only params[1] is used, so base x and id 42 give x/?Param1=42;
        // otherwise every entry of params fills the format's placeholders in order.
        String urlFeed = useQueryParam ? urlFormat.concat("/?Param1=").concat(params[1]) : String.format(urlFormat, params);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(urlFeed));
        return intent;
    }

    @Override
    public void onResponse(Response response) {
        EzReceiptsApp application = EzReceiptsApp.getInstance();
        application.getHandler().post(() -> handleResponse(response));
    }
}
