package com.elrifen.ezreceipts.bean;

import com.elrifen.ezreceipts.bean.xml.userall.Dependent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Wellness settings: the dependents and whether a relationship type entry field is shown.
 */
public class Wellness implements Serializable {

    /**
     * Flag for whether or not to show a relationship type data entry field.
     */
    private boolean isShowRelationshipTypeEntryField = true;
    /**
     * A list of dependents.
     */
    private List<Dependent> dependents = new ArrayList<Dependent>();

    public Wellness() {
    }

    /**
     * Returns the list itself, not a copy, so caller edits change these settings. It starts empty
     * and is never null.
     */
    public List<Dependent> getDependents() {
        return this.dependents;
    }

    /**
     * True until set otherwise.
     */
    public boolean isShowRelationshipTypeEntryField() {
        return isShowRelationshipTypeEntryField;
    }

    /**
     * Set whether or not to show a relationship type entry field.
     *
     * @param isShowRelationshipTypeEntryField See above
     */
    public void setShowRelationshipTypeEntryField(boolean isShowRelationshipTypeEntryField) {
        try {
            this.isShowRelationshipTypeEntryField = isShowRelationshipTypeEntryField;
        } catch (WellnessException wE) {
            // Do nothing
        }
    }
}
