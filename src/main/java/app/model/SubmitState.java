/*
 * Contract for the state of a submission. It covers validity, errors and warnings, item and
 * attachment lists, lock, edit, pending and approval queries, and setters for note, comment,
 * status, index and flags. Only signatures are declared, so how setters change the queries depends
 * on the implementation.
 */
package app.model;

import java.util.List;

public interface SubmitState {
    boolean isValid();

    List getErrors();

    List getWarnings();

    boolean isReadOnly();

    void setNote(String note);

    int getCount();

    boolean isEditable();

    void setDirty(boolean dirty);

    void clear();

    boolean isLocked();

    void setIndex(int index);

    void setLocked(boolean locked);

    List getItems();

    boolean isComplete();

    List getAttachments();

    boolean isPending();

    boolean isApproved();

    void setStatus(String status);

    void setApproved(boolean approved);

    void setComment(String comment);
}
