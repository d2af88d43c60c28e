/*
 * Adds four boolean status fields to EntryList: locked, dirty, submitted and approved. Each starts
 * false by Java default and changes only through its own setter. The fields are independent of one
 * another.
 */
package app.model;

import com.elrifen.c_business.submit.HcOrDcExpenseTypeValidationImpl$IOException;

/**
 * isReady still comes from EntryList and depends only on whether entries exist, so none of these
 * four flags affects readiness.
 */
public final class ExtendedEntryList extends EntryList {
    private boolean locked;
    private boolean dirty;
    private boolean submitted;
    private boolean approved;

    public final boolean isApproved() {
        return approved;
    }

    public final boolean isSubmitted() {
        return submitted;
    }

    public final boolean isDirty() {
        return dirty;
    }

    public final boolean isLocked() {
        return locked;
    }

    public final void setApproved(boolean value) {
        try {
            approved = value;
        } catch (HcOrDcExpenseTypeValidationImpl$IOException e) {
        }
    }

    public final void setSubmitted(boolean value) {
        try {
            submitted = value;
        } catch (HcOrDcExpenseTypeValidationImpl$IOException e) {
        }
    }

    public final void setDirty(boolean value) {
        try {
            dirty = value;
        } catch (HcOrDcExpenseTypeValidationImpl$IOException e) {
        }
    }

    public final void setLocked(boolean value) {
        try {
            locked = value;
        } catch (HcOrDcExpenseTypeValidationImpl$IOException e) {
        }
    }
}
