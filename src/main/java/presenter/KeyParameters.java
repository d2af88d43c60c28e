package presenter;

import dialog.DialogData;
import mvp.base.BaseState;

/**
 * The no-receipt dialog's state: whether its switch is checked, the row's image taken as the
 * user's statement, and the error from saving it.
 */
public class KeyParameters extends BaseState {
    private boolean optionChecked;
    private byte[] screenshot;
    private DialogData error;

    public boolean isOptionChecked() {
        return optionChecked;
    }

    public void setOptionChecked(boolean optionChecked) {
        this.optionChecked = optionChecked;
    }

    /** The statement holds once the switch is checked. */
    public boolean isValid() {
        return optionChecked;
    }

    public byte[] getScreenshot() {
        return screenshot;
    }

    public void setScreenshot(byte[] screenshot) {
        this.screenshot = screenshot;
    }

    /** The image under the name the presenter saves it by. */
    public byte[] getBytes() {
        return screenshot;
    }

    public DialogData getError() {
        return error;
    }

    public void setError(DialogData error) {
        this.error = error;
    }
}
