/*
 * Adds, to the id and on/off pair, the text shown for an option and whether the user may change
 * it. EmailOptions and TextOptions hold lists of these.
 */
package com.elrifen.ezreceipts.bean.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProfileOption extends ProfileOptionPostModelData implements Serializable {
    @Expose
    @SerializedName("displayText")
    private String displayText;

    @Expose
    @SerializedName("isChangeable")
    private boolean isChangeable;

    /**
     * Options count as changeable unless a later setChangeable call or an isChangeable value in
     * the input sets false.
     */
    public ProfileOption() {
        this.isChangeable = true;
    }

    /**
     * Returns null when no display text was set or read.
     */
    public String getDisplayText() {
        return displayText;
    }

    public boolean isChangeable() {
        return isChangeable;
    }

    public void setChangeable(boolean isChangeable) {
        try {
            this.isChangeable = isChangeable;
        } catch (ProfileOptionException ignored) {
        }
    }

    public void setDisplayText(String displayText) {
        try {
            this.displayText = displayText;
        } catch (ProfileOptionException ignored) {
        }
    }
}
