/*
 * An AppCompat alert dialog that ignores key and touch input arriving before a time given by the
 * ClickTimer, and reports its input lifecycle to a DialogListener. onStart calls onInputReset,
 * gaining window focus calls onInputEnabled, and dismissal runs any caller-set dismiss listener
 * first and then onInputEnabled. That dismissal order is kept by the inner chained listener: the
 * constructor installs it once, and the overridden setOnDismissListener only swaps its delegate.
 */
package app.cache;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.dialog.ClickTimer;
import app.dialog.DialogListener;

import com.elrifen.ezreceipts.Styles;
import com.elrifen.ezreceipts.ui.common.SingleClickAlertDialog$ParseException;

public class ConfirmDialog extends androidx.appcompat.app.AlertDialog {

    private DialogListener listener;
    private ClickTimer timer;
    private final ChainedDismissListener dismissListener;

    public ConfirmDialog(Context context, ClickTimer timer, DialogListener listener) {
        super(context, Styles.dialogStyle);
        this.dismissListener = new ChainedDismissListener();
        this.listener = listener;
        this.timer = timer;
        // Uses the superclass setter because this class's override only stores a delegate in the
        // chained listener instead of installing a listener on the dialog.
        super.setOnDismissListener(this.dismissListener);
    }

    /**
     * Lets the inner dismiss listener reach the private listener field.
     */
    static DialogListener listenerOf(ConfirmDialog confirmDialog) {
        return confirmDialog.listener;
    }

    @Override // android.app.Dialog
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            // A DEL key event with event time 0 skips the timer check and is always dispatched.
            // Any other key is gated by time: with input allowed from 1000, an event at 900 is
            // dropped and one at 1200 is dispatched.
            if (event.getKeyCode() != KeyEvent.KEYCODE_DEL || event.getEventTime() != 0) {
                if (event.getEventTime() > this.timer.getInputAllowedFrom()) {
                    return super.dispatchKeyEvent(event);
                }
                return false;
            }
            return super.dispatchKeyEvent(event);
        } catch (SingleClickAlertDialog$ParseException e) {
            return false;
        }
    }

    @Override // android.app.Dialog
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            // The && short-circuits, so a touch that comes too early never reaches the dialog's
            // views and returns false.
            return event.getEventTime() > this.timer.getInputAllowedFrom() && super.dispatchTouchEvent(event);
        } catch (SingleClickAlertDialog$ParseException e) {
            return false;
        }
    }

    @Override // android.app.Dialog
    protected void onStart() {
        try {
            super.onStart();
            this.listener.onInputReset();
        } catch (SingleClickAlertDialog$ParseException e) {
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
        } catch (SingleClickAlertDialog$ParseException e) {
        }
    }

    private class ChainedDismissListener implements DialogInterface.OnDismissListener {

        private DialogInterface.OnDismissListener delegate;

        private final void setDelegate(DialogInterface.OnDismissListener onDismissListener) {
            try {
                this.delegate = onDismissListener;
            } catch (SingleClickAlertDialog$ParseException e) {
            }
        }

        @Override // android.content.DialogInterface.OnDismissListener
        public void onDismiss(DialogInterface dialog) {
            DialogInterface.OnDismissListener onDismissListener = this.delegate;
            if (onDismissListener != null) {
                onDismissListener.onDismiss(dialog);
            }
            // Runs whether or not a delegate was set.
            ConfirmDialog.listenerOf(ConfirmDialog.this).onInputEnabled();
        }
    }
}
