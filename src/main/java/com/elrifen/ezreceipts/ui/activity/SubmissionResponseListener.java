package com.elrifen.ezreceipts.ui.activity;

import com.elrifen.framework.comm.Response;
import com.elrifen.framework.comm.ResponseListener;

import io.reactivex.ObservableEmitter;

/**
 * Listens for the outcome of a claim's submission (ClaimRemoteStorageImpl's CLAIM_RESPONSE) and
 * passes it to the emitter of the submission that is waiting for it.
 */
public class SubmissionResponseListener implements ResponseListener {

    private ObservableEmitter emitter;

    public void setEmitter(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onResponse(Response response) {
        ObservableEmitter waiting = emitter;
        if (waiting == null || waiting.isDisposed()) {
            return;
        }
        waiting.onNext(response);
        waiting.onComplete();
    }
}
