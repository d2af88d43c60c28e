/*
 * Carries the text options and phone numbers to post, using the same textOptions and
 * mobilePhoneNumbers keys that TextOptions reads. It sends only id and on/off pairs and
 * PhonePostModelData entries.
 */
package com.elrifen.ezreceipts.bean.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TextOptionsPostModelData {
    @Expose
    @SerializedName("textOptions")
    private ArrayList<ProfileOptionPostModelData> options;
    @Expose
    @SerializedName("mobilePhoneNumbers")
    private ArrayList<PhonePostModelData> phones;

    /**
     * Both lists are kept by reference as given; null is stored as is.
     */
    public TextOptionsPostModelData(ArrayList<ProfileOptionPostModelData> options, ArrayList<PhonePostModelData> phones) {
        this.options = options;
        this.phones = phones;
    }

}
