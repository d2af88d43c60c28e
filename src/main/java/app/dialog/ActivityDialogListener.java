package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Button listener of a dialog shown by an activity; subclasses handle the clicked button in
 * onClick.
 */
public abstract class ActivityDialogListener implements DialogInterface.OnClickListener {

    protected final Activity activity;

    public ActivityDialogListener(Activity activity) {
        this.activity = activity;
    }
}
