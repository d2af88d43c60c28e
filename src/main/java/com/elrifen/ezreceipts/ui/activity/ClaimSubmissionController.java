package com.elrifen.ezreceipts.ui.activity;

import com.elrifen.ezreceipts.comm.local.request.LocalSaveClaimRequest;
import com.elrifen.framework.comm.Response;
import com.elrifen.framework.comm.ResponseListener;

import io.reactivex.ObservableEmitter;

/**
 * Listens for the answer to a claim handed in for submission (LocalSaveClaimRequest: the claim is
 * saved as pending and given to the background submit service) and passes it to the emitter of the
 * submission that is waiting for it.
 */
public class ClaimSubmissionController implements ResponseListener {

    private ObservableEmitter emitter;

    public void setEmitter(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onResponse(Response response) {
        ObservableEmitter waiting = emitter;
        if (!(response instanceof LocalSaveClaimRequest.Response) || waiting == null || waiting.isDisposed()) {
            return;
        }
        waiting.onNext(response);
        waiting.onComplete();
    }
}
