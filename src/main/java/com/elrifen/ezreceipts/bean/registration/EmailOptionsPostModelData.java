/*
 * Carries the email option id and on/off pairs for posting, under the same emailOptions key that
 * EmailOptions reads.
 */
package com.elrifen.ezreceipts.bean.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EmailOptionsPostModelData implements Serializable {
    @Expose
    @SerializedName("emailOptions")
    private ArrayList<ProfileOptionPostModelData> options;

    /**
     * Keeps the given list by reference; null is accepted and stored.
     */
    public EmailOptionsPostModelData(ArrayList<ProfileOptionPostModelData> options) {
        this.options = options;
    }
}
