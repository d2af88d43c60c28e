package barcodeinfo;

import mvp.base.BaseState;

/**
 * State of the scan-info screen: the user's remaining scans this month, the monthly allowance shown
 * once none remain, and the help link.
 */
public class CommuterRepository extends BaseState {
    private int remainingAttempts;
    private int lockoutInfo;
    private String helpInfo;

    public int getRemainingAttempts() {
        return remainingAttempts;
    }

    public void setRemainingAttempts(int remainingAttempts) {
        this.remainingAttempts = remainingAttempts;
    }

    public void setLockoutInfo(int lockoutInfo) {
        this.lockoutInfo = lockoutInfo;
    }

    public void setHelpInfo(String helpInfo) {
        this.helpInfo = helpInfo;
    }

    /** The number the screen shows. */
    public int count() {
        return remainingAttempts;
    }

    /** The number the no-scans-left warning names. */
    public int warningCount() {
        return lockoutInfo;
    }

    public String url() {
        return helpInfo;
    }

    public void setRestored(boolean restored) {
        setBusy(restored);
    }
}
