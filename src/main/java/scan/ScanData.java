package scan;

import dialog.DialogData;
import mvp.base.BaseState;

/** State of the camera scanner screen: the code found, the last error and the help link. */
public class ScanData extends BaseState {
    private String scannedValue;
    private DialogData error;
    private String helpInfo;

    public String getScannedValue() {
        return scannedValue;
    }

    public void setScannedValue(String scannedValue) {
        this.scannedValue = scannedValue;
    }

    /** The code to validate: the one the camera found. */
    public String getBarcode() {
        return scannedValue;
    }

    public DialogData getError() {
        return error;
    }

    public void setError(DialogData error) {
        this.error = error;
    }

    public String getHelpInfo() {
        return helpInfo;
    }

    public void setHelpInfo(String helpInfo) {
        this.helpInfo = helpInfo;
    }
}
