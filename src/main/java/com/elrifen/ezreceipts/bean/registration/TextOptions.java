/*
 * Holds the text-message settings read from JSON: the available mobile service providers, the text
 * profile options and the user's mobile phone numbers. Each list comes straight from the input and
 * may be absent, leaving the field null. normalize replaces each missing list with an empty one.
 * getActiveNumbers reads the phone list through its getter and filters it, so normalize should run
 * before it when input may lack mobilePhoneNumbers.
 */
package com.elrifen.ezreceipts.bean.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TextOptions implements Serializable {
    @Expose
    @SerializedName("mobileServiceProviders")
    private ArrayList<MobileServiceProvider> mobileServiceProviders;
    @Expose
    @SerializedName("textOptions")
    private ArrayList<ProfileOption> options;
    @Expose
    @SerializedName("mobilePhoneNumbers")
    private ArrayList<Phone> phoneNumbers;

    /**
     * Builds a new list on every call holding only phones whose isActive is true, in their stored
     * order; the stored list is left unchanged. Example: three phones with only the second active
     * yield a one-element list.
     */
    public ArrayList<Phone> getActiveNumbers() {
        ArrayList<Phone> activeNumbers = new ArrayList<>();
        // Throws NullPointerException if phoneNumbers is still null, which normalize prevents.
        for (Phone phone : getPhoneNumbers()) {
            if (phone.isActive()) {
                activeNumbers.add(phone);
            }
        }
        return activeNumbers;
    }

    public ArrayList<MobileServiceProvider> getMobileServiceProviders() {
        return mobileServiceProviders;
    }

    public ArrayList<ProfileOption> getOptions() {
        return options;
    }

    public ArrayList<Phone> getPhoneNumbers() {
        return phoneNumbers;
    }

    /**
     * Fills in only null fields; existing lists, even empty ones, are kept, so repeated calls have
     * no further effect.
     */
    public void normalize() {
        if (options == null) {
            options = new ArrayList<>();
        }

        if (phoneNumbers == null) {
            phoneNumbers = new ArrayList<>();
        }

        if(mobileServiceProviders == null) {
            mobileServiceProviders = new ArrayList<>();
        }

    }

    public void setMobileServiceProviders(ArrayList<MobileServiceProvider> mobileServiceProviders) {
        try {
            this.mobileServiceProviders = mobileServiceProviders;
        } catch (TextOptionsException ignored) {
        }
    }

    public void setOptions(ArrayList<ProfileOption> options) {
        try {
            this.options = options;
        } catch (TextOptionsException ignored) {
        }
    }

    public void setPhoneNumbers(ArrayList<Phone> phoneNumbers) {
        try {
            this.phoneNumbers = phoneNumbers;
        } catch (TextOptionsException ignored) {
        }
    }

    /**
     * A mobile service provider entry, a numeric id with a display name, read from the
     * mobileServiceProviders list.
     */
    public static class MobileServiceProvider implements Serializable {
        @Expose
        @SerializedName("id")
        private long id;
        @Expose
        @SerializedName("name")
        private String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(long id) {
            try {
                this.id = id;
            } catch (TextOptionsException ignored) {
            }
        }

        public void setName(String name) {
            try {
                this.name = name;
            } catch (TextOptionsException ignored) {
            }
        }
    }
}
