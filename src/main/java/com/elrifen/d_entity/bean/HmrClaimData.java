/*
 * Holds one claim's fields through plain getters and setters with no checks. entries starts as an
 * empty list, so getEntries returns null only after setEntries is passed null.
 */
package com.elrifen.d_entity.bean;

import java.util.ArrayList;
import java.util.List;

/** A hold-my-receipt claim as HMRUseCaseImpl builds it: its receipt files, description and owner. */
public class HmrClaimData {
    private String referenceNumber;
    private String userId;
    private String description;
    /**
     * The list is stored and returned as is, not copied, so a caller that edits the list from
     * getEntries edits the claim itself.
     */
    private List<String> entries = new ArrayList<>();

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getEntries() {
        return entries;
    }

    public void setEntries(List<String> entries) {
        this.entries = entries;
    }
}
