package com.elrifen.b_adapter.presenter.two_fa;

import java.io.Serializable;

import dialog.DialogData;
import mvp.base.BaseState;

/**
 * The state of the two-factor PIN entry screen: where the PIN went, what the user typed, and the
 * outcome of the verification for the screen to show.
 */
public class TwoFaState extends BaseState {

    /** Where the PIN was sent: the delivery method type and the masked destination. */
    public static class PinDelivery implements Serializable {
        private String deliveryMethod = "";
        private String destination = "";

        public String getDeliveryMethod() {
            return deliveryMethod;
        }

        public void setDeliveryMethod(String deliveryMethod) {
            this.deliveryMethod = deliveryMethod;
        }

        public String getDestination() {
            return destination;
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }
    }

    public boolean didRestorePresenter;
    public boolean deviceRememberCheckVisible;

    private final PinDelivery pinDelivery = new PinDelivery();
    private String enteredPin = "";
    private boolean deviceRemembered;
    private boolean loading;
    private DialogData account;
    private boolean returnToLogin;
    private boolean changePassword;
    private boolean loggedIn;
    private boolean firstLogin;

    public PinDelivery getPin() {
        return pinDelivery;
    }

    /** The PIN the user typed. */
    public void setPin(String pin) {
        enteredPin = pin;
    }

    public String getEnteredPin() {
        return enteredPin;
    }

    public boolean isDeviceRemembered() {
        return deviceRemembered;
    }

    public void setIsDeviceRemembered(boolean deviceRemembered) {
        this.deviceRemembered = deviceRemembered;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** The dialog of a failed verification, shown once. */
    public DialogData getAccount() {
        return account;
    }

    public void setAccount(DialogData account) {
        this.account = account;
    }

    public boolean isReturnToLogin() {
        return returnToLogin;
    }

    public void setReturnToLogin(boolean returnToLogin) {
        this.returnToLogin = returnToLogin;
    }

    public boolean isChangePassword() {
        return changePassword;
    }

    public void setChangePassword(boolean changePassword) {
        this.changePassword = changePassword;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setIsLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }
}
