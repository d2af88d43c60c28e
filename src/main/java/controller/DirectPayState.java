package controller;

import dialog.DialogData;
import mvp.base.BaseState;

/**
 * State of the FSA direct pay settings screen: whether direct pay is on (null before it is known),
 * the HRA plan name, a save or request in progress, its error, and the FSA store link to open.
 * The presenter reads and writes the same values under its own names (enabled, pendingSave,
 * errorMessage, key).
 */
public class DirectPayState extends BaseState {
    private Boolean directPayEnabled;
    private String hraPlanName;
    private boolean loading;
    private DialogData dialogData;
    private String linkUrl;

    public Boolean getDirectPayEnabled() {
        return directPayEnabled;
    }

    public void setDirectPayEnabled(Boolean directPayEnabled) {
        this.directPayEnabled = directPayEnabled;
    }

    public Boolean getEnabled() {
        return directPayEnabled;
    }

    public void setEnabled(Boolean enabled) {
        this.directPayEnabled = enabled;
    }

    public String getHraPlanName() {
        return hraPlanName;
    }

    public void setHraPlanName(String hraPlanName) {
        this.hraPlanName = hraPlanName;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean getPendingSave() {
        return loading;
    }

    public void setPendingSave(boolean pendingSave) {
        this.loading = pendingSave;
    }

    public DialogData getDialogData() {
        return dialogData;
    }

    public DialogData getErrorMessage() {
        return dialogData;
    }

    public void setErrorMessage(DialogData errorMessage) {
        this.dialogData = errorMessage;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getKey() {
        return linkUrl;
    }

    public void setKey(String key) {
        this.linkUrl = key;
    }
}
