/*
 * Wraps the list of email profile options read from JSON under the emailOptions key. It also
 * answers whether one option, picked by a fixed id, is switched on.
 */
package com.elrifen.ezreceipts.bean.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EmailOptions implements Serializable {
    /**
     * Compared with ProfileOption.getId(), so this int is widened to long before the comparison.
     */
    private static final int DETAILED_EMAILS_OPTION_ID = 141;

    @Expose
    @SerializedName("emailOptions")
    private ArrayList<ProfileOption> options;

    /**
     * Starts with an empty list so code that builds this object directly can iterate options
     * without a null check.
     */
    public EmailOptions() {
        options = new ArrayList<>();
    }

    public ArrayList<ProfileOption> getOptions() {
        return options;
    }

    /**
     * Returns true at the first option whose id matches and is on; an empty list or a matching
     * option that is off gives false. Example: ids 140 on and 141 off give false.
     */
    public boolean isDetailedEmailsOptionEnabled() {
        try {
            for (ProfileOption option : options) {
                if (option.getId() == DETAILED_EMAILS_OPTION_ID && option.isOn()) {
                    return true;
                }
            }
        } catch (EmailOptionsException ignored) {
        }
        return false;
    }
}
