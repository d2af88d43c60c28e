package barcode;

import dialog.DialogData;
import mvp.base.BaseState;

/**
 * State of the manual barcode entry screen: the typed code, the allowed lengths, whether a
 * validation is running, the last error and the user's remaining scans.
 */
public class BarcodeModel extends BaseState {
    private String barcode;
    private String lastBarcode;
    private int minLength;
    private int maxLength;
    private boolean loading;
    private DialogData errorData;
    private int attemptsInfo;
    private com.elrifen.d_entity.bean.BarcodeValidationEntity validation;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getLastBarcode() {
        return lastBarcode;
    }

    public void setLastBarcode(String lastBarcode) {
        this.lastBarcode = lastBarcode;
    }

    public int getMinLength() {
        return minLength;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setLengths(int minLength, int maxLength) {
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    public boolean isLoading() {
        return loading;
    }

    /** A running validation is what the screen shows as loading. */
    public void setValidating(boolean validating) {
        this.loading = validating;
    }

    public DialogData getErrorData() {
        return errorData;
    }

    public void setError(DialogData errorData) {
        this.errorData = errorData;
    }

    public int getAttemptsInfo() {
        return attemptsInfo;
    }

    public void setAttemptsInfo(int attemptsInfo) {
        this.attemptsInfo = attemptsInfo;
    }

    /** The server's answer to the last validated code. */
    public com.elrifen.d_entity.bean.BarcodeValidationEntity getValidation() {
        return validation;
    }

    public void setValidation(com.elrifen.d_entity.bean.BarcodeValidationEntity validation) {
        this.validation = validation;
    }
}
