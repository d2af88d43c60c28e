package com.elrifen.ezreceipts.ui.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that saves and restores only its own state, not its children's: forms that
 * repeat the same child ids are filled again by their screen.
 */
public class NoSaveRelativeLayout extends RelativeLayout {
    public NoSaveRelativeLayout(Context context) {
        super(context);
    }

    public NoSaveRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }
}
