/*
 * Records each completed edit of one text field as an input interaction that carries the view's
 * resource name and the text length, never the text itself, and reports it through the collector
 * callback. The two earlier TextWatcher callbacks do nothing.
 */
package com.obridex.accountprotection.collection.dynamic;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.obridex.accountprotection.collection.core.Collector;
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp;
import com.ts.coresdk.TSLog;

public class TSTextWatcher extends BaseViewListener implements TextWatcher {
    private final int mViewId;

    public TSTextWatcher(Context context, Collector.CollectorCallback collectorCallback, int viewId) {
        super(context, collectorCallback);
        mViewId = viewId;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String viewName;
        try {
            // The id is resolved again on every change; if resolution fails, the event is still
            // recorded with an empty name.
            viewName = mContext.getResources().getResourceEntryName(mViewId);
        } catch(Throwable t) {
            viewName = "";
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Resource not found for TSTextWatcher, id: " + mViewId, t);
        }
        TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Received editable text change event for: "
                + viewName  + " length: " + editable.length());
        // With no callback, the change is only logged.
        if (mCollectorCallback != null) {
            InteractionCollector.UserInputEvent event = new InteractionCollector.UserInputEvent("interaction", InteractionType.INPUT,
                    System.currentTimeMillis(), viewName, editable.length());
            mCollectorCallback.addToCollectionResult(event);
        }
    }
}
