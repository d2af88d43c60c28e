package app.dialog;

import android.content.DialogInterface;

/** What a screen does when its maintenance-mode dialog (error code 555) is closed. */
public interface DialogActions extends DialogInterface.OnDismissListener {
}
