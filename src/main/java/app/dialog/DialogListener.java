package app.dialog;

/**
 * Told when a dialog starts (input behind it is blocked) and when it is idle again (input is
 * accepted from then on).
 */
public interface DialogListener {

    void onInputReset();

    void onInputEnabled();
}
