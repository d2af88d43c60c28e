/*
 * Holds one user's device-side settings as plain fields behind getters and setters, keyed through
 * getId by the user name. The instruction flags start true, so each dialog keeps showing until a
 * setter turns it off, while the opt-in choices (FCM, crash reports, diagnostics) start false. The
 * receipt import instructions are tracked as a set of enum constants instead of one boolean each,
 * and the two methods for them add to, check or remove from that set. No method checks one field
 * against another, so callers decide when each flag flips.
 */
package com.elrifen.ezreceipts.bean;

import com.elrifen.framework.bean.SerializableBean;

import java.util.EnumSet;
import java.util.Set;

/**
 * What the app keeps on the device for one user (table user_configuration, UserLocalDataDAO):
 * which instruction dialogs still show, push notification and reporting choices, the distributor
 * logo. A new instance shows every instruction dialog and marks a first-time user.
 */
public class UserLocalData extends SerializableBean {

    /**
     * The ways to bring in a receipt, each with its own instructions shown once.
     */
    public enum ImportReceiptType {
        TAKE_PHOTO,
        PICK_PHOTO,
        ADD_PDF
    }

    /**
     * Also the value getId returns, so changing it on a stored instance changes the key it is
     * found under.
     */
    private String userName;
    /**
     * Held and returned as the same array with no copy, so changing its bytes through either
     * accessor changes the kept logo.
     */
    private byte[] distributorLogo;
    private long lastDistributorLogoURLUpdateDate;
    private boolean showHCInstructions = true;
    private boolean showDCInstructions = true;
    private boolean showHCCRActualInstructions = true;
    private boolean showCOMMInstructions = true;
    private boolean showWellInstructions = true;
    private boolean showPmpHCInstructions = true;
    private boolean showPmpDCInstructions = true;
    /**
     * Starts true, so the first-login push notification dialog is due until a setter clears it.
     */
    private boolean pnFirstTimeLoginDialogNeeded = true;
    private boolean fcmEnabled;
    private boolean crashReportsEnabled;
    /**
     * Both ids stay 0 until a setter gives them a value.
     */
    private long employeeId;
    private long fcmRegistrationTokenId;
    private boolean appDiagnosticsReportingEnabled;
    /**
     * Starts empty, so no import type counts as shown on a new instance; the field is final, so
     * only the set's contents change, never the set itself.
     */
    private final Set<ImportReceiptType> importReceiptInstructionsShown = EnumSet.noneOf(ImportReceiptType.class);
    private boolean wasHealthEquityInfoShown;
    /**
     * True on a new instance and stays so until setFirstTimeUser(false) is called.
     */
    private boolean firstTimeUser = true;
    /** Kept while the app runs: the user_configuration table has no column for it. */
    private boolean fingerprintEnabled;

    /** The store keys a user's local data by the user name (the DAO's identity column). */
    @Override
    public Object getId() { return userName; }

    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }

    public byte[] getDistributorLogo() { return distributorLogo; }
    public void setDistributorLogo(byte[] distributorLogo) { this.distributorLogo = distributorLogo; }

    public long getLastDistributorLogoURLUpdateDate() { return lastDistributorLogoURLUpdateDate; }
    public void setLastDistributorLogoURLUpdateDate(long date) { this.lastDistributorLogoURLUpdateDate = date; }

    public boolean isShowHCInstructions() { return showHCInstructions; }
    public void setShowHCInstructions(boolean show) { this.showHCInstructions = show; }

    public boolean isShowDCInstructions() { return showDCInstructions; }
    public void setShowDCInstructions(boolean show) { this.showDCInstructions = show; }

    public boolean isShowHCCRActualInstructions() { return showHCCRActualInstructions; }
    public void setShowHCCRActualInstructions(boolean show) { this.showHCCRActualInstructions = show; }

    public boolean isShowCOMMInstructions() { return showCOMMInstructions; }
    public void setShowCOMMInstructions(boolean show) { this.showCOMMInstructions = show; }

    public boolean isShowWellInstructions() { return showWellInstructions; }
    public void setShowWellInstructions(boolean show) { this.showWellInstructions = show; }

    public boolean isShowPmpHCInstructions() { return showPmpHCInstructions; }
    public void setShowPmpHCInstructions(boolean show) { this.showPmpHCInstructions = show; }

    public boolean isShowPmpDCInstructions() { return showPmpDCInstructions; }
    public void setShowPmpDCInstructions(boolean show) { this.showPmpDCInstructions = show; }

    public boolean isPnFirstTimeLoginDialogNeeded() { return pnFirstTimeLoginDialogNeeded; }
    public void setPnFirstTimeLoginDialogNeeded(boolean needed) { this.pnFirstTimeLoginDialogNeeded = needed; }

    public boolean isFcmEnabled() { return fcmEnabled; }
    public void setFcmEnabled(boolean fcmEnabled) { this.fcmEnabled = fcmEnabled; }

    public boolean isFingerprintEnabled() { return fingerprintEnabled; }
    public void setFingerprintEnabled(boolean enabled) { this.fingerprintEnabled = enabled; }

    public boolean isCrashReportsEnabled() { return crashReportsEnabled; }
    public void setCrashReportsEnabled(boolean enabled) { this.crashReportsEnabled = enabled; }

    public long getEmployeeId() { return employeeId; }
    public void setEmployeeId(long employeeId) { this.employeeId = employeeId; }

    public long getFcmRegistrationTokenId() { return fcmRegistrationTokenId; }
    public void setFcmRegistrationTokenId(long id) { this.fcmRegistrationTokenId = id; }

    public boolean isAppDiagnosticsReportingEnabled() { return appDiagnosticsReportingEnabled; }
    public void setAppDiagnosticsReportingEnabled(boolean enabled) { this.appDiagnosticsReportingEnabled = enabled; }

    /**
     * A type not in the set, null included, gives false, because EnumSet.contains answers false
     * for null.
     */
    public boolean wasImportReceiptInstructionsShown(ImportReceiptType type) {
        return importReceiptInstructionsShown.contains(type);
    }

    /**
     * Adding a type twice or removing one that is absent leaves the set as it was. Passing a null
     * type with shown true throws NullPointerException from EnumSet.add. Example: marking
     * TAKE_PHOTO shown and then not shown leaves the set empty again.
     */
    public void setImportReceiptInstructionsShown(ImportReceiptType type, boolean shown) {
        if (shown) {
            importReceiptInstructionsShown.add(type);
        } else {
            importReceiptInstructionsShown.remove(type);
        }
    }

    public boolean wasHealthEquityInfoShown() { return wasHealthEquityInfoShown; }
    public void setWasHealthEquityInfoShown(boolean shown) { this.wasHealthEquityInfoShown = shown; }

    public boolean isFirstTimeUser() { return firstTimeUser; }
    public void setFirstTimeUser(boolean firstTimeUser) { this.firstTimeUser = firstTimeUser; }
}
