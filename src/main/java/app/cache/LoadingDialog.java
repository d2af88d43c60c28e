/*
 * A non-cancellable progress dialog with its own layout and a transparent window background that
 * reports its input lifecycle to a DialogListener. onStart calls onInputReset, gaining focus calls
 * onInputEnabled, and dismissal runs the caller's dismiss listener and then onInputEnabled.
 * Callers set their dismiss listener through the overridden setter, which only replaces the
 * delegate of the listener installed in the constructor.
 */
package app.cache;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;

import app.dialog.DialogListener;

import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.Styles;
import com.elrifen.ezreceipts.ui.common.SingleClickProgressDialog$NullPointerException;

public class LoadingDialog extends ProgressDialog {

    private DialogListener listener;
    private final LoadingDismissListener dismissListener;

    public LoadingDialog(Context context, DialogListener listener) {
        super(context, Styles.progressDialogStyle);
        this.dismissListener = new LoadingDismissListener();
        // Back presses and outside touches cannot close it, so it closes only when dismiss is
        // called.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.listener = listener;
        // Superclass setter, since the override only changes the delegate.
        super.setOnDismissListener(this.dismissListener);
    }

    static DialogListener listenerOf(LoadingDialog loadingDialog) {
        return loadingDialog.listener;
    }

    public void showMessage(CharSequence message) {
        // show() runs onCreate on first display, which sets the content view, so the view lookups
        // below must come after it; 0 is View.VISIBLE.
        super.show();
        findViewById(ResourceIds.progressView).setVisibility(0);
        ((TextView) findViewById(ResourceIds.progressMessage)).setText(message);
    }

    @Override // android.app.ProgressDialog, android.app.Dialog
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(LayoutIds.progressDialog);
            // Color 0 is fully transparent, so only the layout's own drawing shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        } catch (SingleClickProgressDialog$NullPointerException e) {
        }
    }

    @Override // android.app.Dialog
    public void onStart() {
        try {
            super.onStart();
            this.listener.onInputReset();
        } catch (SingleClickProgressDialog$NullPointerException e) {
        }
    }

    @Override // android.app.Dialog
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            this.listener.onInputEnabled();
        }
    }

    @Override // android.app.Dialog
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        try {
            this.dismissListener.setDelegate(onDismissListener);
        } catch (SingleClickProgressDialog$NullPointerException e) {
        }
    }

    private class LoadingDismissListener implements DialogInterface.OnDismissListener {

        private DialogInterface.OnDismissListener delegate;

        private final void setDelegate(DialogInterface.OnDismissListener onDismissListener) {
            try {
                this.delegate = onDismissListener;
            } catch (SingleClickProgressDialog$NullPointerException e) {
            }
        }

        @Override // android.content.DialogInterface.OnDismissListener
        public void onDismiss(DialogInterface dialog) {
            DialogInterface.OnDismissListener onDismissListener = this.delegate;
            if (onDismissListener != null) {
                onDismissListener.onDismiss(dialog);
            }
            // Runs after the delegate, whether or not one was set.
            LoadingDialog.listenerOf(LoadingDialog.this).onInputEnabled();
        }
    }
}
