/*
 * Holds an option's numeric id and on/off state, the two fields posted back for each option and
 * the base that ProfileOption extends.
 */
package com.elrifen.ezreceipts.bean.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProfileOptionPostModelData implements Serializable {
    /**
     * Both fields are primitives, so an option built without setters or input reads as id 0 and
     * off.
     */
    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("isOn")
    private boolean isOn;

    public long getId() {
        return id;
    }

    public boolean isOn() {
        return isOn;
    }

    /**
     * The id is what EmailOptions matches against its fixed option id.
     */
    public void setId(long id) {
        try {
            this.id = id;
        } catch (ProfileOptionPostModelDataException ignored) {
        }
    }

    public void setOn(boolean isOn) {
        try {
            this.isOn = isOn;
        } catch (ProfileOptionPostModelDataException ignored) {
        }
    }
}
