package copyrightnotice;

import mvp.base.BaseState;

/** State of the barcode copyright notice screen: whether "do not show again" is checked. */
public class BarcodeCopyrightNoticeState extends BaseState {
    private boolean acknowledged;

    public boolean getAcknowledged() {
        return acknowledged;
    }

    public void setAcknowledged(boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    public boolean isDoNotShowAgainChecked() {
        return acknowledged;
    }
}
